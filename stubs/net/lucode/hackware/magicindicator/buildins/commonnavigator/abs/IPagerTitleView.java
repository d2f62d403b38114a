// Stand-in for MagicIndicator's title contract
// (net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView).
// While the pager scrolls from page i towards page i + 1 by a fraction f (0..1), title i gets onLeave(f)
// and title i + 1 gets onEnter(f); when a page is selected (also at ViewPagerHelper.bind), its title gets
// onSelected and the others onDeselected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent);

    void onEnter(int index, int totalCount, float enterPercent);
}
