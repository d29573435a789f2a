/*
 * My-album screen built on MyAlbumBaseActivityFox: the layout is set before the base
 * onCreateContent, and the MyAlbumWidgetFox in it is started and kept. onAfterCreate sets the
 * title and a back icon.
 */
package k.i.w.i.m.assemble.activity;

import android.os.Bundle;
import android.view.View;

import com.app.widget.CoreWidget;
import com.valroto.m.album.MyAlbumBaseActivityFox;
import com.valroto.m.album.MyAlbumWidgetFox;

import click.NormalClickListener;

import k.i.w.i.m.assemble.R;

/**
 * 我的相册
 */
public class KiwiMyAlbumActivity extends MyAlbumBaseActivityFox {
    public MyAlbumWidgetFox myAlbumWidget;

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.my_album);
        setLeftPic(R.mipmap.icon_back_black, new NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                // The back icon calls the base class's no-argument setResult() rather than
                // finish().
                setResult();
            }
        });
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_kiwi_my_album);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        (myAlbumWidget = (MyAlbumWidgetFox) findViewById(R.id.widget)).start(this);
        return myAlbumWidget;
    }


}
