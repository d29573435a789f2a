/*
 * Lists local music files with a name, a formatted duration and a selection icon, and toggles
 * selection on click. Clicking flips the item's select flag and reports the item to
 * MusicManageActivity as added or removed. It then redraws that row so the icon matches the flag.
 * formatDuration and padTwoDigits turn a count of seconds into clock-style text.
 */
package localmusic;

import adapter.BaseMenuAdapter;
import adapter.MenuViewHolder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.app.model.protocol.bean.LocalMusic;
import com.app.util.MLog;

import java.util.ArrayList;
import java.util.List;

import k.i.w.i.m.music_manage.R;

import k.i.w.i.m.music_manage.activity.MusicManageActivity;

public class LocalMusicAdapter extends BaseMenuAdapter<MenuViewHolder> {

    public MusicManageActivity activity;
    public List<LocalMusic> musicList;

    public LocalMusicAdapter(MusicManageActivity activity) {
        this.activity = activity;
        musicList = new ArrayList<LocalMusic>();
    }

    public void setMusicList(List<LocalMusic> musics) {
        // The list is replaced rather than copied; a null list is allowed and counts as zero
        // items.
        musicList = musics;
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_audio_select_list;
    }

    @Override
    public int getItemCount() {
        return musicList == null ? 0 : musicList.size();
    }

    @Override
    public void onBindItem(MenuViewHolder holder, int position) {
        try {
            LocalMusic localMusic = musicList.get(position);
            holder.setText(R.id.tv_name, TextUtils.isEmpty(localMusic.getName()) ? "未知 " : localMusic.getName());
            // getDuration divided by 1000 is passed on as the seconds value formatDuration
            // expects.
            holder.setText(R.id.tv_duration, formatDuration(localMusic.getDuration() / 1000));

            MLog.d("jdoe", "localMedia.getDuration()= " + (localMusic.getDuration()));

            //设置左侧选中图标
            Drawable drawable;
            if (localMusic.isSelect()) {
                drawable = context.getResources().getDrawable(R.mipmap.icon_audio_choose_list_select);
            } else {
                drawable = context.getResources().getDrawable(R.mipmap.icon_audio_choose_list_unselect);
            }
            // setCompoundDrawables only draws a drawable whose bounds are set, so the bounds are
            // taken from its minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.getTextView(R.id.tv_name).setCompoundDrawables(drawable, null, null, null);


            // checkClickListener reads the position back from the view's tag keyed by the view's
            // own id, so this call has to store it there.
            holder.setItemClickListener(checkClickListener, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据文件总时长转化为可视时间 返回字符串
     */
    public static String formatDuration(long duration) {
        // Examples: 45 gives "00:45", 125 gives "02:05", 3725 gives "01:02:05", and 90061 gives
        // "01天01:01:01" (1501 minutes, 25 hours).
        if (duration < 60) { //总时长小于60s
            return padTwoDigits(0L) + ":" + padTwoDigits(duration);
        } else if (duration < 3600) { //总时长大于60s，小于一个小时
            return padTwoDigits(duration / 60) + ":" + padTwoDigits(duration % 60);
        } else if (duration < 86400) { //总时长大于1个小时，小于1天
            long min = duration / 60;
            return padTwoDigits(min / 60) + ":" + padTwoDigits(min % 60) + ":" + padTwoDigits(duration % 60);
        } else if (duration >= 86400) { //总时长大于1天
            long min = duration / 60;
            long hour = min / 60;
            return padTwoDigits(hour / 24) + "天" + padTwoDigits(hour % 24) + ":" + padTwoDigits(min % 60) + ":" + padTwoDigits(duration % 60);
        } else {
            return "--";
        }
    }

    public static String padTwoDigits(long a) {
        // Pads only single-character values: 7 becomes "07", while 12 and 123 stay as they are.
        if (String.valueOf(a).length() < 2) {
            return "0" + String.valueOf(a);
        }
        return String.valueOf(a);
    }

    // Toggles the selection of the clicked item and reports it to the activity.
    public View.OnClickListener checkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag(v.getId());
            try {
                musicList.get(position).setSelect(!musicList.get(position).isSelect());
                if (musicList.get(position).isSelect()) {
                    activity.addSelectedMusic(musicList.get(position));
                } else {
                    activity.removeSelectedMusic(musicList.get(position));
                }
                // Rebinding the row swaps the selection icon to match the new flag; any exception,
                // such as a stale position, is printed and the click is dropped.
                notifyItemChanged(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public void onSelectionChanged(int position) {
    }

}
