/*
 * Receives row taps: a section, a position within it, and a kind string.
 */
package com.zendalix.usgovernmentandpolitics.interfaces;

import android.view.View;

public interface RecyclerViewClickListener {

    void recyclerViewListClicked(View v, int section, int position, String str);
}
