/*
 * Screen contract for local music: the full list, the selected items as a list, and the selected
 * items as a map keyed by String.
 */
package localmusic;

import com.app.model.protocol.bean.LocalMusic;

import java.util.HashMap;
import java.util.List;

import mvp.BaseView;

public interface LocalMusicView extends BaseView {
    void showMusicList(List<LocalMusic> musics);
    void showSelectedMusicList(List<LocalMusic> musics);
    void showSelectedMusicMap(HashMap<String, LocalMusic> musics);

}
