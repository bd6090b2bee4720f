package androidx.recyclerview;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int fastScrollEnabled = 0x7f040222;
        public static int fastScrollHorizontalThumbDrawable = 0x7f040223;
        public static int fastScrollHorizontalTrackDrawable = 0x7f040224;
        public static int fastScrollVerticalThumbDrawable = 0x7f040225;
        public static int fastScrollVerticalTrackDrawable = 0x7f040226;
        public static int layoutManager = 0x7f0402f9;
        public static int recyclerViewStyle = 0x7f040463;
        public static int reverseLayout = 0x7f04046a;
        public static int spanCount = 0x7f0404b2;
        public static int stackFromEnd = 0x7f040504;

        private attr() {
        }
    }

    public static final class dimen {
        public static int fastscroll_default_thickness = 0x7f070091;
        public static int fastscroll_margin = 0x7f070092;
        public static int fastscroll_minimum_range = 0x7f070093;
        public static int item_touch_helper_max_drag_scroll_per_frame = 0x7f0700b0;
        public static int item_touch_helper_swipe_escape_max_velocity = 0x7f0700b1;
        public static int item_touch_helper_swipe_escape_velocity = 0x7f0700b2;

        private dimen() {
        }
    }

    public static final class id {
        public static int item_touch_helper_previous_elevation = 0x7f0901d6;

        private id() {
        }
    }

    public static final class styleable {
        public static int[] RecyclerView = {16842948, 16842987, 16842993, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969337, 2130969706, 2130969778, 2130969860};
        public static int RecyclerView_android_clipToPadding = 1;
        public static int RecyclerView_android_descendantFocusability = 2;
        public static int RecyclerView_android_orientation = 0;
        public static int RecyclerView_fastScrollEnabled = 3;
        public static int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
        public static int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
        public static int RecyclerView_fastScrollVerticalThumbDrawable = 6;
        public static int RecyclerView_fastScrollVerticalTrackDrawable = 7;
        public static int RecyclerView_layoutManager = 8;
        public static int RecyclerView_reverseLayout = 9;
        public static int RecyclerView_spanCount = 10;
        public static int RecyclerView_stackFromEnd = 11;

        private styleable() {
        }
    }
}
