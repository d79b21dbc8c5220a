// Small working replacement for MagicIndicator, written from this app's callers.
package net.lucode.hackware.magicindicator.abs;

/**
 * What a MagicIndicator shows and forwards page events to.
 */
public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Called once the navigator has been set on a MagicIndicator. */
    void onAttachToMagicIndicator();
}
