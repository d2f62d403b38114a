// Stand-in for MagicIndicator's title position (net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData):
// a title view's bounds in the navigator, in px.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
}
