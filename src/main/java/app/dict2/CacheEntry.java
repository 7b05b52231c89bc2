package app.dict2;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import core.TextSource;

public final class CacheEntry extends TextSource {

    private int pageNumber = 0;
    private int lineNumber = 0;
    private int charOffset = 0;
    private String path;

    public CacheEntry(String path) {
        this.path = path;
    }

    public CacheEntry(String path, int pageNumber, int currentLine, int currentChar) {
        this.path = path;
        this.pageNumber = pageNumber;
        this.lineNumber = currentLine;
        this.charOffset = currentChar;
    }

    public final String getText() {
        return path;
    }

    public final int getPageNumber() {
        return this.pageNumber;
    }

    public final int getLineNumber() {
        return this.lineNumber;
    }

    public final int getCharOffset() {
        return this.charOffset;
    }

    public final boolean readFrom(DataInputStream dis) {
        try {
            path = dis.readUTF();
            if (path == null || path.length() == 0) {
                return false;
            }
            pageNumber = dis.readInt();
            lineNumber = dis.readInt();
            charOffset = dis.readInt();
        } catch (IOException ex) {
            return false;
        }
        return true;
    }

    public final byte[] toBytes() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeUTF(path);
            dos.writeInt(pageNumber);
            dos.writeInt(lineNumber);
            dos.writeInt(charOffset);
        } catch (IOException ex) {
        }
        return baos.toByteArray();
    }
}
