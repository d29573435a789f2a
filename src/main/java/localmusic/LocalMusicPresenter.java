/*
 * Reads music tracks from the device MediaStore and keeps the user's chosen tracks keyed by file
 * path, reporting both to LocalMusicView. loadMusic builds the full list and flags entries already
 * in the selection map. select and unselect edit that map, then push both the selected list and
 * the map itself to the view. The selection survives a reload because it lives in the presenter,
 * not in the list.
 */
package localmusic;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

import com.app.model.protocol.bean.LocalMusic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import image.BasePresenter;
import mvp.BaseView;

/**
 * 手机媒体库里的音乐，以及选中的那些（按文件路径）
 */
public class LocalMusicPresenter extends BasePresenter {

    private final LocalMusicView view;
    /**
     * Keyed by path, so selecting the same file twice keeps one entry, which holds the later
     * object.
     */
    private final HashMap<String, LocalMusic> selected = new HashMap<>();

    public LocalMusicPresenter(LocalMusicView view) {
        this.view = view;
    }

    /**
     * 读出媒体库里的音乐（按名字排），已选的保持选中
     */
    public void loadMusic(ContentResolver resolver) {
        List<LocalMusic> musics = new ArrayList<>();
        String[] columns = {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION};
        // try-with-resources closes the cursor. If query returns null, the loop guard simply
        // yields an empty list.
        try (Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE)) {
            while (cursor != null && cursor.moveToNext()) {
                // The column indexes follow the order of the columns array: 0 is the title, 1 the
                // data path, 2 the duration.
                LocalMusic music = new LocalMusic(cursor.getString(0), cursor.getString(1), cursor.getLong(2));
                music.setSelect(selected.containsKey(music.getPath()));
                musics.add(music);
            }
        }
        view.showMusicList(musics);
    }

    public void select(LocalMusic music) {
        selected.put(music.getPath(), music);
        showSelected();
    }

    public void unselect(LocalMusic music) {
        selected.remove(music.getPath());
        showSelected();
    }

    private void showSelected() {
        view.showSelectedMusicList(new ArrayList<>(selected.values()));
        // The view receives the presenter's own map rather than a copy, so later select or
        // unselect calls show through any reference it keeps.
        view.showSelectedMusicMap(selected);
    }

    @Override
    public BaseView getView() {
        return view;
    }
}
