package io.velbetia.gamechanger.news_article.news_widgets.view_holders;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import io.velbetia.gamechanger.R;
import io.velbetia.gamechanger.models.news.NewsContent;
import io.velbetia.gamechanger.news_article.NewsContentAdapter;

import org.json.JSONObject;

/**
 * A file to download from a news article (widget data: title, file.location): the button hands
 * the link to the activity, which checks the storage permission and calls downloadFile.
 */
public class DownloadFileWidget extends RecyclerView.ViewHolder {

    private final NewsContentAdapter.ClickListener mCallback;
    private final TextView title;
    private final TextView button;

    public DownloadFileWidget(View itemView, NewsContentAdapter.ClickListener callback) {
        super(itemView);
        mCallback = callback;
        title = itemView.findViewById(R.id.widget_title);
        button = itemView.findViewById(R.id.widget_button);
    }

    public void bind(NewsContent newsContent) {
        JSONObject data = newsContent.getRowData().getWidgetDataObject();
        JSONObject file = data.optJSONObject("file");
        String location = file != null ? file.optString("location", null) : null;
        title.setText(data.optString("title"));
        button.setText(R.string.news_download);
        button.setVisibility(location != null ? View.VISIBLE : View.GONE);
        button.setOnClickListener(v -> mCallback.onDownloadLink(location));
    }

    /**
     * Queues the file with the system download manager into the public Downloads folder, under the
     * last part of its path, with a notification when done.
     */
    public static void downloadFile(Context context, String file) {
        if (context == null || file == null) {
            return;
        }
        Uri uri = Uri.parse(file);
        String name = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : "download";
        DownloadManager.Request request = new DownloadManager.Request(uri)
                .setTitle(name)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
        Toast.makeText(context, context.getString(R.string.news_download_started, name), Toast.LENGTH_SHORT).show();
    }
}
