/*
 * Abstract content provider; getText returns an empty string unless a subclass overrides it.
 */
package core;

/**
 * 抽象内容提供者
 */
public abstract class TextSource
{
    public String getText()
    {
        return "";
    }
}
