/*
 * Response holding emoticon images; the list is null unless the response filled it.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.EmoticonImage;

import java.util.List;

public class EmoticonListP extends BaseProtocol {

    private List<EmoticonImage> emoticons;

    public List<EmoticonImage> getEmoticons() {
        return emoticons;
    }
}
