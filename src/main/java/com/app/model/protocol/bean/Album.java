/*
 * Photo entry read by a Gson adapter that accepts either a bare address string or an object
 * holding file_url, and that always writes the object form.
 */
package com.app.model.protocol.bean;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 相册里的一张照片；接口里可以是 {"file_url": 地址}，也可以只是地址
 */
@JsonAdapter(Album.Adapter.class)
public class Album {

    private final String file_url;

    public Album(String file_url) {
        this.file_url = file_url;
    }

    public String getFile_url() {
        return file_url;
    }

    static class Adapter extends TypeAdapter<Album> {

        @Override
        public void write(JsonWriter out, Album album) throws IOException {
            // Always writes the object form, so a bare "a.jpg" read in comes back out as
            // {"file_url":"a.jpg"}.
            out.beginObject().name("file_url").value(album.file_url).endObject();
        }

        @Override
        public Album read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.STRING) {
                return new Album(in.nextString());
            }
            String url = null;
            in.beginObject();
            while (in.hasNext()) {
                // Any other keys are skipped; if file_url is missing, the album ends up with a
                // null address.
                if ("file_url".equals(in.nextName())) {
                    url = in.nextString();
                } else {
                    in.skipValue();
                }
            }
            in.endObject();
            return new Album(url);
        }
    }
}
