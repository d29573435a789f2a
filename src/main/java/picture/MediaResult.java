/*
 * Pairs a LocalMedia list with an original flag; the empty constructor leaves them null and false.
 */
package picture;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class MediaResult {
    public MediaResult() {
    }

    public MediaResult(boolean original, List<LocalMedia> mediaList) {
        this.original = original;
        this.mediaList = mediaList;
    }

    public boolean original;

    public List<LocalMedia> mediaList;
}
