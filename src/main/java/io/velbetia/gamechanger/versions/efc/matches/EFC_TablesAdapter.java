package io.velbetia.gamechanger.versions.efc.matches;

import android.content.Context;

import io.velbetia.gamechanger.versions.gamechanger.matches.TablesAdapter;

/**
 * The league table rows of the everton table sheet: the generic TablesAdapter under the name the
 * sheet uses.
 */
public class EFC_TablesAdapter extends TablesAdapter {

    public interface OnClickListener extends TablesAdapter.OnClickListener {
    }

    public EFC_TablesAdapter(Context context, String teamId, OnClickListener listener, boolean fullScreen) {
        super(context, teamId, listener, fullScreen);
    }
}
