package app.personal;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.braletia.shape.AnsenConstraintLayout;
import com.app.model.protocol.bean.SignIn;
import com.app.util.DisplayHelper;

import image.ImageLoader;
import k.i.w.i.m.person_fox.R;

/**
 * Grid of daily sign-in cards, one per entry in the presenter's list.
 */
public class SignInAdapter extends BaseRecyclerAdapter.Adapter<BaseRecyclerAdapter.MenuViewHolder> {

    public SignInPresenter presenter;
    public AnsenConstraintLayout cardLayout;
    public ImageLoader imageLoader;

    public SignInAdapter(SignInPresenter presenter) {
        this.presenter = presenter;
        imageLoader = new ImageLoader(-1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_sign_in_fox;
    }

    @Override
    public int getItemCount() {
        return presenter.getSignInCount();
    }

    @Override
    public void onBind(BaseRecyclerAdapter.MenuViewHolder menuViewHolder, int position) {
        SignIn signIn = presenter.getSignIn(position);
        if (signIn == null) return;
        menuViewHolder.setText(R.id.tv_name, signIn.getName());
        String text = signIn.getDay_text();
        if (!TextUtils.isEmpty(text)) {
            // Puts the second character of day_text in the unsigned tag. A non-empty day_text must
            // therefore have at least two characters.
            String str = String.valueOf(text.substring(1).charAt(0));
            menuViewHolder.setText(R.id.tv_unsign_tag, str);
        }
        int resId = R.id.acl_container;
        cardLayout = menuViewHolder.getView(resId);
        if (cardLayout != null) {
            // Status 1 is signed: dark fill, sign tag and active icon. Status 2 gets a 1 dp
            // outline and a light fill. Any other status is a plain card. Every branch sets the
            // stroke width because cards are recycled.
            switch (signIn.getStatus()) {
                default:
                    cardLayout.setStrokeWidth(0);
                    menuViewHolder.setVisible(R.id.iv_sign_tag, false);
                    cardLayout.setSolidColor(Color.parseColor("#0f7B508E"));
                    imageLoader.loadImage(signIn.getIcon(), menuViewHolder.getImageView(com.bravatro.kiwi.R.id.iv_img));
                    imageLoader.loadImage(signIn.getIcon(), menuViewHolder.getImageView(com.bravatro.kiwi.R.id.iv_big_img));
                    break;
                case 1:
                    cardLayout.setStrokeWidth(0);
                    menuViewHolder.setVisible(R.id.iv_sign_tag, true);
                    menuViewHolder.setVisible(R.id.tv_unsign_tag, false);
                    cardLayout.setSolidColor(Color.parseColor("#33000000"));
                    imageLoader.loadImage(signIn.getActive_icon(), menuViewHolder.getImageView(com.bravatro.kiwi.R.id.iv_img));
                    imageLoader.loadImage(signIn.getActive_icon(), menuViewHolder.getImageView(com.bravatro.kiwi.R.id.iv_big_img));
                    break;
                case 2:
                    cardLayout.setStrokeColor(Color.parseColor("#B772FF"));
                    cardLayout.setSolidColor(Color.parseColor("#F2F0FF"));
                    cardLayout.setStrokeWidth(DisplayHelper.dp2px(1));
                    menuViewHolder.setVisible(R.id.iv_sign_tag, false);
                    imageLoader.loadImage(signIn.getIcon(), menuViewHolder.getImageView(com.bravatro.kiwi.R.id.iv_img));
                    imageLoader.loadImage(signIn.getIcon(), menuViewHolder.getImageView(com.bravatro.kiwi.R.id.iv_big_img));
                    break;
            }
            cardLayout.resetBackground();
        }

        // Positions 0 to 5 use the small image. Later ones, for example the seventh day at
        // position 6, show the big image instead.
        if (position <= 5) {
            menuViewHolder.setVisibility(R.id.iv_image, View.VISIBLE);
            menuViewHolder.setVisibility(R.id.iv_big_img, View.INVISIBLE);
        } else {
            menuViewHolder.setVisibility(R.id.iv_image, View.INVISIBLE);
            menuViewHolder.setVisibility(R.id.iv_big_img, View.VISIBLE);
        }
        // Every card calls signIn on tap, whatever its status.
        menuViewHolder.setOnClick(resId, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.signIn();
            }
        });
    }
}
