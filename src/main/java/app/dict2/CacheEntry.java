/*
 * Holds a word's text with the dictionary type, page and index that locate it, and converts that
 * record to and from bytes as a UTF string followed by three ints.
 */
package app.dict2;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import core.TextSource;

public final class CacheEntry extends TextSource {

    private int dictType = 0;
    private int page = 0;
    private int index = 0;
    private String text;

    /**
     * Leaves dictType, page and index at 0.
     */
    public CacheEntry(String text) {
        this.text = text;
    }

    public CacheEntry(String text, int dictType, int page, int index) {
        this.text = text;
        this.dictType = dictType;
        this.page = page;
        this.index = index;
    }

    public final String getText() {
        return text;
    }

    public final int getDictType() {
        return this.dictType;
    }

    public final int getPage() {
        return this.page;
    }

    public final int getIndex() {
        return this.index;
    }

    /**
     * Reads in the order toBytes writes and returns false on an empty string or any read error.
     * text is replaced before the check, so a failed read can leave the entry partly overwritten.
     */
    public final boolean readFrom(DataInputStream dis) {
        try {
            text = dis.readUTF();
            if (text == null || text.length() == 0) {
                return false;
            }
            dictType = dis.readInt();
            page = dis.readInt();
            index = dis.readInt();
        } catch (IOException ex) {
            return false;
        }
        return true;
    }

    /**
     * For text "ab" this gives 16 bytes: a 2-byte length, 2 bytes of text and 12 bytes for the
     * three ints.
     */
    public final byte[] toBytes() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeUTF(text);
            dos.writeInt(dictType);
            dos.writeInt(page);
            dos.writeInt(index);
        } catch (IOException ex) {
        }
        return baos.toByteArray();
    }
}
