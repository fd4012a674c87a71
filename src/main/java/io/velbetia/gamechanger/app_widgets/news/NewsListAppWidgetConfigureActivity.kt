package io.velbetia.gamechanger.app_widgets.news

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import io.velbetia.gamechanger.R

/**
 * The configuration screen for the news list AppWidget.
 */
class NewsListAppWidgetConfigureActivity : Activity(), View.OnClickListener {

    /**
     * 0 equals AppWidgetManager.INVALID_APPWIDGET_ID, so a launch without extras keeps an invalid
     * id.
     */
    private var appWidgetId = 0

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.app_widget_news_configure)

        assignAppWidgetId()

        // Bind the action for the start button.
        findViewById<View>(R.id.widgetStartButton).setOnClickListener(this)

    }

    private fun assignAppWidgetId() {
        // Find the widget id from the intent.
        val extras = intent.extras
        if (extras != null) {
            appWidgetId = extras.getInt(
                AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID
            )
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.widgetStartButton) {
            startWidget()
        }
    }

    private fun startWidget() {
        Log.d("NewsWidgetLarge", "startWidget")
        // Make sure we pass back the original appWidgetId.
        val resultValue = Intent()
        // The host matches this result to the widget by id. If the activity closes without
        // RESULT_OK, the result stays RESULT_CANCELED and the widget is not added.
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        setResult(RESULT_OK, resultValue)
        finish()
    }
}
