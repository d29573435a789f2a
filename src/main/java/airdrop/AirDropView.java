/*
 * View for the airdrop dialog, told when one level's data has arrived.
 */
package airdrop;

import com.app.model.protocol.AirDropListP;

import mvp.BaseView;

/**
 * 空投弹窗：一级空投的数据到了
 */
public interface AirDropView extends BaseView {
    void onAirDropLoaded(AirDropListP result);
}
