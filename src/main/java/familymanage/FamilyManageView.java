/*
 * View that is told when the family it manages has been dissolved.
 */
package familymanage;

import mvp.BaseView;

public interface FamilyManageView extends BaseView {

    /**
     * 家族已解散
     */
    void onFamilyRemoved(String message);
}
