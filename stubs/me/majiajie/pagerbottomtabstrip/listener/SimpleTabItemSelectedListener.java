// Stand-in for me.majiajie.pagerbottomtabstrip.listener.SimpleTabItemSelectedListener (library "PagerBottomTabStrip", not served by any registry).
package me.majiajie.pagerbottomtabstrip.listener;

public interface SimpleTabItemSelectedListener {
    void onSelected(int index, int old);
}
