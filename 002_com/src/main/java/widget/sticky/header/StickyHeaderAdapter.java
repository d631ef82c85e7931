package widget.sticky.header;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/** An adapter whose rows fall under sticky section headers (the header view and id of each row). */
public interface StickyHeaderAdapter extends StickyListHeadersAdapter {
}
