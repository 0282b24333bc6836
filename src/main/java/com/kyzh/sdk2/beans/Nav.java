package com.kyzh.sdk2.beans;

/**
 * 悬浮球与福利中心的入口：type 决定打开的页面，url / content 是页面所需的数据
 */
public class Nav {
    private String name;
    private String type;
    private String icon;
    private String content;
    private String url;
    private String o;
    private boolean back;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getIcon() {
        return icon;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public void setO(String o) {
        this.o = o;
    }

    public boolean getBack() {
        return back;
    }

    public void setBack(boolean back) {
        this.back = back;
    }

    public static class NavBuilder {
        private final Nav nav = new Nav();

        public NavBuilder(String name, String type) {
            nav.name = name;
            nav.type = type;
        }

        public NavBuilder setBack(boolean back) {
            nav.back = back;
            return this;
        }

        public NavBuilder setUrl(String url) {
            nav.url = url;
            return this;
        }

        public NavBuilder setContent(String content) {
            nav.content = content;
            return this;
        }

        public Nav build() {
            return nav;
        }
    }
}
