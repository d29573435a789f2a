/*
 * Screen contract for the gift presenter; it adds nothing to BaseView.
 */
package gift;

import mvp.BaseView;

public interface GiftView2 extends BaseView {


}
