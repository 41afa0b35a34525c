// Stand-in for the sticky-headers library's layout manager, which no registry here serves:
// it lays the rows out as a plain vertical list, with no sticky headers.
package org.zakariya.stickyheaders;

import androidx.recyclerview.widget.LinearLayoutManager;

public class StickyHeaderLayoutManager extends LinearLayoutManager {

    public StickyHeaderLayoutManager() {
        super(null);
    }
}
