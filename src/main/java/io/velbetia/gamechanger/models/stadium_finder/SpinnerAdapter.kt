package io.velbetia.gamechanger.models.stadium_finder

import android.app.Activity
import android.widget.ArrayAdapter

/** The stadium guide's transport zone picker: one text row per zone title. */
class SpinnerAdapter(activity: Activity, resource: Int, items: List<String>) :
    ArrayAdapter<String>(activity, resource, items)
