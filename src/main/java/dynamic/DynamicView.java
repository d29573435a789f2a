package dynamic;

import com.app.model.protocol.bean.Dynamic;

import base.BaseView;

//成员动态
public interface DynamicView extends BaseView {
    //设置动态内容
    void showDynamic(Dynamic dynamic);
    //点赞
    void setLikeState(boolean isSelect,int position);
    //增加关注
    void setFollowState(boolean isSelect,int position);
    //提示为空
    void showDynamicEmpty();
}
