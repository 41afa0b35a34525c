/*
 * Declares only a swipe callback: the swiped holder, its direction and its adapter position.
 */
package com.zendalix.usgovernmentandpolitics.utilities;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemTouchHelper {

    public interface RecyclerItemTouchHelperListener {
        void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
    }
}
