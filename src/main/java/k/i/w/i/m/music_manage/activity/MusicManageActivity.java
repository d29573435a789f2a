/*
 * Lets the user tick songs from the device's media library and returns the ticked entries to the
 * caller. The presenter loads the library and tracks the ticks. It reports back through
 * showMusicList, showSelectedMusicList and showSelectedMusicMap, and the last of these replaces
 * the map that the confirm button reads. Loading starts only once the audio read permission is
 * held, either at once in onAfterCreate or after the permission dialog.
 */
package k.i.w.i.m.music_manage.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseActivity;
import com.app.model.protocol.bean.LocalMusic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import click.NormalClickListener;
import image.BasePresenter;
import localmusic.LocalMusicAdapter;
import localmusic.LocalMusicPresenter;
import localmusic.LocalMusicView;

import k.i.w.i.m.music_manage.R;

/**
 * 选本地音乐：列出手机媒体库里的音乐，勾选后点确定，把选中的文件路径（paths）交回打开本页的页面
 */
public class MusicManageActivity extends BaseActivity implements LocalMusicView {

    /**
     * Result key under which the confirm button returns the selected map's keys as a string list.
     */
    public static final String EXTRA_PATHS = "paths";

    private LocalMusicPresenter presenter;
    private LocalMusicAdapter adapter;
    /**
     * Replaced as a whole by showSelectedMusicMap; it stays empty until the presenter reports a
     * selection.
     */
    private HashMap<String, LocalMusic> selected = new HashMap<>();

    @Override
    public BasePresenter getPresenter() {
        // Created lazily on the first call; onAfterCreate and the permission callback use the
        // field directly.
        if (presenter == null) {
            presenter = new LocalMusicPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_music_manage);
        super.onCreateContent(savedInstanceState);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is kept so showMusicList can hand it each new list.
        recyclerView.setAdapter(adapter = new LocalMusicAdapter(this));
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.music_manage_title);
        setLeftPic(R.mipmap.icon_back_black, new NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // The keys are copied into a new ArrayList because the extra needs an ArrayList and
            // the map may be replaced later.
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_PATHS, new ArrayList<>(selected.keySet())));
            finish();
        });
        // Starts the confirm label at a count of zero and disables the button until something is
        // ticked.
        showSelectedMusicList(new ArrayList<>());
        // API 33 and later ask for READ_MEDIA_AUDIO; older versions ask for READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_AUDIO
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            presenter.loadMusic(getContentResolver());
        } else {
            // Request code 0 is not checked in the result callback.
            ActivityCompat.requestPermissions(this, new String[]{permission}, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read; an empty array, as when the request is interrupted,
        // counts as denied and shows the toast.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            presenter.loadMusic(getContentResolver());
        } else {
            showToast(getString(R.string.music_manage_no_permission));
        }
    }

    /**
     * Ticks go to the presenter; the selected map here changes only when the presenter calls
     * showSelectedMusicMap.
     */
    public void addSelectedMusic(LocalMusic music) {
        presenter.select(music);
    }

    public void removeSelectedMusic(LocalMusic music) {
        presenter.unselect(music);
    }

    @Override
    public void showMusicList(List<LocalMusic> musics) {
        adapter.setMusicList(musics);
        findViewById(R.id.tv_empty).setVisibility(musics.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSelectedMusicList(List<LocalMusic> musics) {
        TextView confirm = findViewById(R.id.tv_confirm);
        // The label shows the selected count, so three ticked songs give the confirm string with
        // 3; an empty list disables the button.
        confirm.setText(getString(R.string.music_manage_confirm, musics.size()));
        confirm.setEnabled(!musics.isEmpty());
    }

    @Override
    public void showSelectedMusicMap(HashMap<String, LocalMusic> musics) {
        selected = musics;
    }
}
