package org.cocos2dx.lib;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int done = 2131820651;
        public static final int go = 2131820660;
        public static final int next = 2131820726;
        public static final int search = 2131820750;
        public static final int send = 2131820752;
    }
}
