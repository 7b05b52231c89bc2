/*
 * Shows one dictionary entry on a tabbed detail screen. Tab 0 or 1 shows phonetics and
 * explanation, tab 2 shows synonyms and tab 3 shows antonyms. setData parses the raw entry strings
 * into four static vectors: phonetic tags, wrapped explanation lines, synonyms and antonyms.
 * paintAll and drawList render those vectors. handleAction moves through them with keys or touch,
 * using the tab, selected, scrollTop and itemScroll fields that painting reads back. Fire on the
 * explanation tab plays an AMR pronunciation through a MIDP media Player. Fire on a synonym or
 * antonym that the Dictionary contains sends a new lookup to the host, and a background thread
 * scrolls a title too wide to fit.
 */
package app.dict;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import app.dict2.Dictionary;
import app.ui.Panel;
import app.ui.ScreenHost;
import app.ui.Tickable;
import app.ui.actions.ActionItem;
import app.ui.theme.Theme;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

/**
 * Runnable supplies the title-scrolling loop in run(), and PlayerListener lets playerUpdate
 * release the player when a clip ends or stops.
 */
public final class DictionaryScreen extends Panel  implements Tickable, Runnable, PlayerListener
{
    // 当前页签：0、1 解释，2 同义词，3 反义词
    private int tab;

    // 查询时传入的类型
    private int mode;

    /**
     * Entry position received in setData and handed back unchanged by getPage and getIndex.
     */
    private int page, index;

    // 未替换下划线的原词
    private String labelText;

    // 发音编号，-1 表示没有发音
    private int soundId = -1;

    // 查询时传入的类型，为 1 时不切换页签
    private int state;
    /**
     * Set true when a playback attempt starts, and cleared by playerUpdate or by the failure
     * handler in handleAction. While it is true, fire on the explanation tab starts nothing.
     * Because the field is static, one flag is shared by every instance.
     */
    public static boolean playing = false;
    /**
     * At most one player is held at a time. It is closed before a new one is created, and it is
     * closed and nulled when playback ends or fails.
     */
    private Player player;
    // 同义词
    private static Vector synonyms = new Vector();

    // 反义词
    private static Vector antonyms = new Vector();

    // 折行后的解释
    private static Vector explanationLines = new Vector();

    // 音标
    private static Vector tags = new Vector();

    /**
     * Index of the highlighted word on tab 2 or 3. The key and touch handlers clamp it to [0,
     * size-1] of the current list, and any tab change resets it to 0.
     */
    private int selected;
    /**
     * Uses the dictionary as its model. find(word) is always called before dictionary.containsWord
     * or the getPage/getIndex/getDefinition values are read, so keep that order when adding
     * lookups.
     */
    private ActionItem resultView;

    // 菜单中选中的项
    private int menuIndex = 0;

    /**
     * While true, UP, DOWN and FIRE drive the three-item menu instead of the tabs, and paintAll
     * draws the menu in place of the normal soft buttons.
     */
    private boolean menuOpen = false;

    // 发音数据在资源文件中的起止位置
    private int startOffset;
    private int endOffset;
    /**
     * Created once per screen in the constructor. It answers containsWord for colouring and
     * highlighting, and supplies the data passed on by submitQuery.
     */
    private Dictionary dictionary;

    // 标题滚动显示的起点
    private volatile int scrollOffset = 0;

    /**
     * Used for both measuring in wrapText and the row pitch below, so wrapped lines match the
     * spacing used when drawing.
     */
    private Font textFont = Font.getDefaultFont();

    /**
     * Row pitch for every list: the font height on is128 screens, one pixel more on is176, and
     * five pixels more otherwise.
     */
    private int lineHeight = Theme.is128 ? textFont.getHeight()
            : (Theme.is176 ? textFont.getHeight() + 1 : textFont.getHeight() + 5);

    // 解释页的首行
    private int itemScroll = 0;

    /**
     * Horizontal margin; wrap and title width checks subtract padding << 2, that is 4 * 6 = 24
     * pixels, from the screen width.
     */
    private int padding = 6;

    // 同义词、反义词列表的首行
    private int scrollTop = 0;

    // 选中词条的纵坐标
    private int highlightY;

    /**
     * Builds the result item and a Dictionary opened with "ec", then binds them so that find on
     * the item and queries on the dictionary work on the same data.
     */
    public DictionaryScreen(String title, ScreenHost manager)
    {
        super(title, manager);
        resultView=new ActionItem("查询结果",this);
        dictionary = new Dictionary("ec");
        resultView.setModel(dictionary);
    }

    /**
     * Must be called before the screen is painted. It resets scrolling and sound state, rebuilds
     * all four shared vectors from the raw strings, and picks the title-scroll mode. type becomes
     * the starting tab, the parse mode and the tab-lock state, all at once.
     */
    public final void setData(int type, int page, int index, String word, String interpretation, String synonymDesc, String antonymDesc)
    {
        // The displayed title uses spaces, while labelText keeps the underscores as passed in.
        title = word.replace('_', ' ');
        tab = type;
        mode = type;

        labelText = word;
        this.page = page;
        this.index = index;
        // Each new entry starts at the top of every list, with no pronunciation until one is
        // parsed below.
        itemScroll = 0;
        soundId = -1;
        playing =false;
        scrollTop = 0;

        String input = interpretation;

        // explanationLines is cleared on every call, but tags is cleared only inside the non-empty
        // branch below, in both parse modes.
        explanationLines.removeAllElements();

        if (input != null && input.length() != 0)
        {
            input = input.replace('_', ' ');

            // Mode 0 text holds phonetics in [ ], an optional sound id between @ signs, then the
            // explanation. Other modes hold plain explanation segments separated by ';'.
            if (mode == 0)
            {
                tags.removeAllElements();
                // 音标写在 [ ] 中，以 ; 分隔
                int pos1, pos2;
                // Only the first [ and the next ] after it are used; text outside them is not
                // searched for more phonetics.
                if ((pos1 = input.indexOf('[')) >= 0
                        && (pos2 = input.indexOf(']', pos1 + 1)) >= 0)
                {
                    String tmp = input.substring(pos1 + 1, pos2);
                    if (tmp.length() != 0)
                    {
                        int j = 0;
                        // Each ';'-terminated piece becomes one bracketed tag. For "a;b" the first
                        // pass adds "[a]" and sets j to 2, the next indexOf returns -1, and "b" is
                        // left for the step below. A ';' at index 0 stops the loop at once,
                        // because the loop needs i > 0.
                        for (int i = tmp.indexOf(';'); i > 0; i = tmp.indexOf(
                                ';', j))
                        {
                            String temp;
                            if ((temp = tmp.substring(j, i)) != null
                                    && temp.length() > 0)
                                tags.addElement("[" + temp + "]");
                            j = i + 1;
                        }
                        // The text after the last ';', or the whole string if there is none, is
                        // the final tag; empty pieces are skipped.
                        if ((pos1 = tmp.lastIndexOf(';')) < 0)
                            pos1 = 0;
                        else
                            pos1++;
                        String temp;
                        if ((temp = tmp.substring(pos1)) != null
                                && temp.length() > 0)
                            tags.addElement("[" + temp + "]");

                        // 发音编号写在 @ 之间
                        if ((pos1 = input.indexOf('@')) >= 0
                                && (pos2 = input.indexOf('@', pos1 + 1)) >= 0)
                        {
                            // With exactly two @ signs, the id is between them and
                            // twoPronunciations is false. With more, the id is taken between the
                            // second and the last @ and the flag is true: "@3@45@" gives pos2 = 2
                            // and last = 5, so the id is "45". This runs only when the bracket
                            // text is non-empty.
                            int last = input.lastIndexOf('@');
                            String soundStr = null;
                            if (pos2 == last)
                            {
                                soundStr = input.substring(pos1 + 1, pos2);
                                Theme.twoPronunciations = false;
                            }
                            else
                            {
                                soundStr = input.substring(pos2 + 1, last);
                                Theme.twoPronunciations = true;
                            }
                            if (soundStr.length() != 0)
                            {
                                // A non-numeric id makes Integer.parseInt throw
                                // NumberFormatException, and nothing in setData catches it. An
                                // empty id leaves soundId at -1.
                                soundId = Integer.parseInt(soundStr);
                            }
                        }

                        // Two or more phonetic tags set the flag even when the @ section said
                        // otherwise.
                        if (tags.size() > 1)
                            Theme.twoPronunciations = true;
                    }
                }
                int lastpos;
                // The explanation starts after the last @ when a positive sound id was found,
                // otherwise after the last ]. An id of 0 therefore counts as no id here.
                if (soundId <= 0)
                    lastpos = input.lastIndexOf(']');
                else
                    lastpos = input.lastIndexOf('@');

                // With no marker at all, the whole input is the explanation; otherwise skip past
                // the marker character itself.
                if (lastpos < 0)
                    lastpos = 0;
                else
                    lastpos++;

                String tempStr = input.substring(lastpos);
                // Wrapping width is the screen width less four paddings, 24 pixels with the
                // default padding.
                wrapText(tempStr, getWidth() - (padding << 2));
            }
            else
            {
                tags.removeAllElements();
                int j = 0;
                int pos1 = 0;
                // A lastIndexOf of 0 or -1 means there is no separator after the first character,
                // so the text is wrapped as a single segment.
                if ((pos1 = input.lastIndexOf(';')) <= 0)
                {
                    wrapText(input, getWidth() - (padding << 2));
                }
                else
                {
                    // 每段解释以 ; 分隔
                    for (int i = input.indexOf(';');
                            i <= pos1 && i >= 0; i = input.indexOf(';', j))
                    {
                        // Each segment is wrapped on its own, so every ';' starts a new display
                        // line. For "a;b;c", pos1 is 3: the loop wraps "a" and then "b",
                        // indexOf(';', 4) returns -1 and ends it, and "c" is wrapped below.
                        String tempStr;
                        tempStr = input
                                .substring(j == 0 ? 0 : j, i);

                        wrapText(tempStr, getWidth() - (padding << 2));
                        j = i + 1;
                    }
                    String tempStr;
                    // The tail after the last ';' is wrapped last; a trailing ';' yields an empty
                    // tail and thus an empty line.
                    tempStr = input.substring(pos1 + 1);
                    wrapText(tempStr, getWidth() - (padding << 2));
                }
            }
        }

        // Both lists are rebuilt even when interpretation is empty, so the synonym and antonym
        // tabs always match this entry.
        loadSynonyms(synonymDesc);
        loadAntonyms(antonymDesc);
        // -1 tells paintTitle, on its next call, to reset the offset and start the scrolling
        // thread; 0 draws the title from its first character.
        if (font.stringWidth(title) >= getWidth() - (padding << 2))
            scrollOffset = -1;
        else
            scrollOffset = 0;
        // state 1 locks the screen on its starting tab: the tab taps and LEFT/RIGHT handlers
        // return false instead of switching.
        state = type;
    }

    public final int getDictType()
    {
        return mode;
    }

    public final int getPage()
    {
        return page;
    }

    public final int getIndex()
    {
        return index;
    }

    /**
     * Returns the word as passed to setData, with underscores kept, unlike the displayed title.
     */
    public final String getLabel()
    {
        return labelText;
    }

    // 以 , 分隔的同义词
    private static void loadSynonyms(String words)
    {
        synonyms.removeAllElements();

        if (words != null&&words.length() != 0)
        {
            words.replace('_', ' ');
            int j = 0;
            int pos1 = 0;
            // With no ',' after index 0, the whole string is one synonym, including a leading
            // comma if present.
            if ((pos1 = words.lastIndexOf(',')) <= 0)
            {
                synonyms.addElement(words);
            }
            else
            {
                for (int i = words.indexOf(',');
                        i <= pos1 && i >= 0; i = words.indexOf(',', j))
                {
                    String tempStr;
                    // Splits on every comma: "a,b,c" has pos1 = 3, the loop adds "a" and "b", and
                    // "c" is added after the loop. Empty pieces between adjacent commas are added
                    // too.
                    tempStr = words.substring(j == 0 ? 0 : j, i);

                    synonyms.addElement(tempStr);

                    j = i + 1;
                }
                String tempStr;
                tempStr = words.substring(pos1 + 1);
                synonyms.addElement(tempStr);
            }
        }
    }

    // 以 , 分隔的反义词
    private static void loadAntonyms(String words)
    {
        // Same parsing as loadSynonyms, applied to the antonym list.
        antonyms.removeAllElements();

        if (words != null&&words.length() != 0)
        {
            words.replace('_', ' ');
            int j = 0;
            int pos1 = 0;
            if ((pos1 = words.lastIndexOf(',')) <= 0)
            {
                antonyms.addElement(words);
            }
            else
            {
                for (int i = words.indexOf(',');
                        i <= pos1 && i >= 0; i = words.indexOf(',', j))
                {
                    String tempStr;
                    tempStr = words.substring(j == 0 ? 0 : j, i);

                    antonyms.addElement(tempStr);

                    j = i + 1;
                }
                String tempStr;
                tempStr = words.substring(pos1 + 1);
                antonyms.addElement(tempStr);
            }
        }
    }

    /**
     * Appends words to explanationLines as lines no wider than maxWidth, measured with textFont.
     * Each pass of the outer loop finds how many leading characters to cut off. It adds them as a
     * line and repeats on the rest, until the remainder fits or is empty, in which case it is
     * added as is. An empty string adds one empty line.
     */
    private void wrapText(String words, int maxWidth)
    {

        Font font = textFont;
        while (true)
        {
            // textCount stays 0 unless a newline or an overflow is found. 0 means the rest fits
            // and ends the method, and any cut point found is always at least 1.
            int textCount = 0;

            int totalWidth = 0, i, oldI = 0;
            for (i = 0; i < words.length(); i++)
            {
                // A newline ends the line. At index 0, textCount is 1, giving an empty line. At
                // index i > 0, oldI is i-1, so textCount is i+1, and the line below drops the
                // newline itself.
                if (words.charAt(i) == '\n')
                {
                    if(i==0)
                        textCount= oldI + 1;
                    else
                        textCount= oldI + 2;
                    break;
                }
                else
                {
                    totalWidth = totalWidth + font.charWidth(words.charAt(i));

                    // On overflow, walk back from the last character that fitted to find a break
                    // point.
                    if (totalWidth > maxWidth)
                    {
                        textCount = oldI;
                        while (textCount >= 0)
                        {
                            // Characters from '0' through 127 are not split, so digits, Latin
                            // letters and several ASCII symbols stay together. Spaces, punctuation
                            // below '0' and CJK characters end the walk.
                            if ((words.charAt(textCount) >= '0') && (words.charAt(textCount) < 128)) // 数字或英文字母不断开
                            {
                                textCount--;
                            }
                            else
                            {
                                break;
                            }
                        }
                        // 找不到断开的位置时在宽度处断开
                        if (textCount < 0)
                            textCount = oldI;
                        // The break character stays on the current line. Take "ab cde", 6-pixel
                        // characters and maxWidth 27: overflow occurs at 'e' with oldI 3, the walk
                        // stops at the space, index 2, and the count becomes 3. The line is "ab "
                        // and "cde" is left for the next pass.
                        textCount++;
                        break;
                    }
                    oldI = i;
                }
            }

            // No newline and no overflow in the remaining text.
            if (textCount == 0) // 剩余部分放得下
            {
                explanationLines.addElement(words);
                return;
            }
            else
            {
                // Only a newline cut ends with '\n'; it is removed from the stored line.
                if (words.charAt(textCount - 1) == '\n')
                {
                    explanationLines.addElement(words.substring(0, textCount - 1));
                }
                else
                {
                    explanationLines.addElement(words.substring(0, textCount));
                }
            }
            // Continue with the characters after the cut, including the character where an
            // overflow was detected.
            words = words.substring(textCount, words.length());
        }
    }

    /**
     * Draws the visible slice of the title, starting at scrollOffset, clipped to the screen width
     * less 8 by measureFit. The graphics colour and font are restored afterwards.
     */
    protected final void paintTitle(Graphics graphics)
    {
        if (title == null || title.length() == 0)
            return;

        // The -1 set by setData arrives here only once: the offset is reset, and the scrolling
        // thread is started on this first paint.
        if(scrollOffset==-1)
        {
            scrollOffset=0;
            Thread t=new Thread(this);
            t.start();
        }

        int oldColor = graphics.getColor();

        Font oldFont = graphics.getFont();

        graphics.setFont(font);
        graphics.setColor(0);

        int offset = scrollOffset;
        // scrollOffset is read once into offset, so the background thread changing it mid-paint
        // cannot make the two substring calls disagree.
        int sl=measureFit(title.substring(offset), font, getWidth()-8,false);

        // is128 screens start the title 4 pixels in, others 8; the baseline is 15, 23 or 30
        // according to the screen flags.
        if (Theme.is128)
        {
            DigitTextRenderer.drawNumber(graphics, font,
                title.substring(offset, offset+sl), 4,Theme.is128? 15 : (Theme.is176? 23 : 30));
        }
        else
        {
            DigitTextRenderer.drawNumber(graphics, font,
                title.substring(offset, offset+sl), 8,Theme.is128?  15 : (Theme.is176?23 :30));
        }

        graphics.setColor(oldColor);

        graphics.setFont(oldFont);
    }

    /**
     * Counts how many leading characters of text fit in width pixels. Each fitting character sets
     * count to its index, so an overflow returns that index plus one. With 6-pixel characters and
     * width 20, the fourth character overflows and 3 is returned. A first character that alone
     * overflows still returns 1. A newline returns 1 at index 0, otherwise its index plus one.
     */
    private static int measureFit(String text, Font font, int width, boolean asLength) {
        int count = 0;
        int total = 0;
        for (int i = 0; i < text.length(); i++)
        {
            if (text.charAt(i) == '\n')
            {
                return i == 0 ? count + 1 : count + 2;
            }
            else
            {
                total = total + font.charWidth(text.charAt(i));
                if (total > width)
                {
                    return count + 1;
                }
                else
                {
                    count = i;
                }
            }
        }
        // Text that fits entirely returns its full length; an empty string returns 0.
        if (text.length() > 0)
        {
            return text.length();
        }
        return 0;
    }

    /**
     * Paints the whole screen in layers: background, title, tab row, the body for the current tab,
     * and the soft buttons or the open menu. Tab positions and text offsets depend on the
     * is128/is176 screen flags.
     */
    protected final void paintAll(Graphics graphics)
    {
        super.paintAll(graphics);

        UiImages.drawDetailBack(graphics);

        int startX, startY;

        paintTitle(graphics);

        // Left edge for all body text: padding plus 3 on is128 screens, plus 4 otherwise.
        startX = Theme.is128?padding + 3:padding + 4;

        // Top of the tab row, placed below the title by a per-screen gap of 14, 25 or 40 pixels.
        startY = Theme.is128?titleHeight + 14:(Theme.is176? titleHeight + 25:titleHeight + 40);

        int ty = startY, tx = startX;
        int color = graphics.getColor();
        Font oldFont1 = graphics.getFont();

        final int TABS_NORMAL_COLOR = 0xf00000;

        final int TABS_SELECTED_COLOR = 0x286bf0;

        final int TABS_UNSELECTED_COLOR = 0xc8c8c8;

        graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,
                Font.SIZE_MEDIUM));

        // The explanation label is red with its marker drawn when tab 0 or 1 is active, and blue
        // otherwise.
        graphics.setColor(TABS_NORMAL_COLOR);
        if (tab == 0 || tab == 1)
        {
            graphics.setColor(TABS_NORMAL_COLOR);
            UiImages.drawTriangle(graphics, 0);
            UiImages.drawLine(graphics,0);
        }
        else
        {
            graphics.setColor(TABS_SELECTED_COLOR);
        }

        tx += Theme.is128?2:(Theme.is176? 10:12);

        // Picks the traditional or simplified form of the explanation, synonym and antonym labels
        // according to hasFT.
        String shishi=Theme.hasFT? "\u89e3\u91cb":"\u89e3\u91ca"; //解釋
        String dongyici=Theme.hasFT? "\u540c\u7fa9\u8a5e":"\u540c\u4e49\u8bcd";
        String fanyici=Theme.hasFT? "\u53cd\u7fa9\u8a5e":"\u53cd\u4e49\u8bcd";
        if(Theme.is128)
            graphics.drawString(shishi, tx-2, ty, Graphics.LEFT | Graphics.TOP);
        else
            graphics.drawString(shishi, tx, ty, Graphics.LEFT | Graphics.TOP);

        // A synonym label stays grey when there are no synonyms. Otherwise it is red with its
        // marker when tab 2 is active, and blue otherwise; antonyms follow the same rule with tab
        // 3.
        graphics.setColor(TABS_UNSELECTED_COLOR);
        if (synonyms.size() > 0)
        {
            if (tab == 2)
            {
                graphics.setColor(TABS_NORMAL_COLOR);
                UiImages.drawTriangle(graphics, 1);
                UiImages.drawLine(graphics,1);
            }
            else
            {
                graphics.setColor(TABS_SELECTED_COLOR);
            }
        }
        if(Theme.is128)
            graphics.drawString(dongyici, (getWidth() / 2) - 3 , ty, Graphics.HCENTER | Graphics.TOP);
        else
            graphics.drawString(dongyici, getWidth() / 2 , ty, Graphics.HCENTER | Graphics.TOP);

        graphics.setColor(TABS_UNSELECTED_COLOR);
        if (antonyms.size() > 0)
        {
            if (tab == 3)
            {
                graphics.setColor(TABS_NORMAL_COLOR);
                UiImages.drawTriangle(graphics, 2);
                UiImages.drawLine(graphics,2);
            }
            else
            {
                graphics.setColor(TABS_SELECTED_COLOR);
            }
        }
        if(Theme.is128)
            graphics.drawString(fanyici, getWidth() - tx + 9, ty, Graphics.RIGHT
                | Graphics.TOP);
        else if(Theme.is176)
            graphics.drawString(fanyici, getWidth() - tx+14, ty, Graphics.RIGHT
                | Graphics.TOP);
        else
            graphics.drawString(fanyici, getWidth() - tx + 10, ty, Graphics.RIGHT
                | Graphics.TOP);

        graphics.setColor(color);
        graphics.setFont(oldFont1);

        // Body text starts below the tab row, with 8 more pixels of gap on Symbian.
        int ly = startY;
        if(Theme.hasSymbian)
            ly += (titleHeight + 12);
        else
            ly += (titleHeight + 4);

        // Tabs 0 and 1 share drawList, which shows phonetics and explanation lines.
        if (tab == 1)
            drawList(graphics, startX, ly);
        else if (tab == 0)
            drawList(graphics, startX, ly);
        else if (tab == 2) // 同義詞
        {
            int y = ly;
            int x = startX;
            int colorBackup = graphics.getColor();

            Font oldFont = graphics.getFont();

            graphics.setColor(0x0000ff);
            graphics.setFont(Theme.smallFont);
            // Draws from scrollTop onward, one word per lineHeight, and stops after
            // Theme.detailLines rows.
            for (int i = scrollTop; i < synonyms.size(); i++)
            {

                graphics.setColor(0x0000ff);
                graphics.setFont(Theme.smallFont);
                // find is called before containsWord for each visible word, keeping the required
                // order of lookups on the shared dictionary.
                resultView.find((String) synonyms.elementAt(i));
                // 词典中有的词用另一种颜色
                if (dictionary.containsWord((synonyms.elementAt(i)).toString()))
                {
                    graphics.setColor(0x286bf0);
                    graphics.setFont(Theme.defaultFont);
                }
                else
                {
                    graphics.setColor(0x5f5f5f);
                    graphics.setFont(Theme.defaultFont);
                }

                // A highlight bar is drawn only when the selected word is in the dictionary. In
                // that case its row is stored in highlightY, which touch handling measures taps
                // from. A selected word not in the dictionary leaves highlightY at its previous
                // value.
                if (selected == i)
                {
                    if (dictionary.containsWord((synonyms.elementAt(selected)).toString()))
                    {
                        drawHighlight(graphics, x, y, (synonyms.elementAt(selected)).toString());

                        graphics.setColor(Theme.getColor(Theme.colorLightIndex));

                        highlightY = y;
                    }
                }

                graphics.drawString((synonyms.elementAt(i)).toString(), x, y, Graphics.TOP | Graphics.LEFT);

                y += lineHeight;

                // i - scrollTop + 1 is the number of rows drawn so far.
                if (i - scrollTop + 1 >= Theme.detailLines)
                    break;
            }

            graphics.setFont(oldFont);
            graphics.setColor(colorBackup);
            int size = synonyms.size();
            // The scrollbar appears only when the list is longer than one screen; its thumb
            // follows selected, not scrollTop.
            if ((size) > Theme.detailLines)
                drawScrollbar(graphics, size);
        }
        else if (tab == 3) // 反義詞
        {
            int y = ly;
            int x = startX;
            int colorBackup = graphics.getColor();

            Font oldFont = graphics.getFont();
            // Same layout and highlighting as the synonym list, for the antonym vector.
            for (int i = scrollTop; i < antonyms.size(); i++)
            {
                resultView.find((antonyms.elementAt(i)).toString());
                // 词典中有的词用另一种颜色
                if (dictionary.containsWord((antonyms.elementAt(i)).toString()))
                {

                    graphics.setColor(0x286bf0);
                    graphics.setFont(Theme.defaultFont);
                }
                else
                {
                    graphics.setColor(0x5f5f5f);
                    graphics.setFont(Theme.defaultFont);
                }

                if (selected == i)
                {
                    if (dictionary.containsWord((antonyms.elementAt(selected)).toString()))
                    {
                        drawHighlight(graphics, x, y, (antonyms.elementAt(selected)).toString());

                        graphics.setColor(Theme.getColor(Theme.colorLightIndex));
                        highlightY = y;
                    }
                }

                graphics.drawString((antonyms.elementAt(i)).toString(), x, y, Graphics.TOP | Graphics.LEFT);

                y += lineHeight;

                if (i - scrollTop + 1 >= Theme.detailLines)
                    break;
            }
            graphics.setFont(oldFont);
            graphics.setColor(colorBackup);
            int size = antonyms.size();
            if ((size) > Theme.detailLines)
                drawScrollbar(graphics, size);
        }

        // With the menu closed, the buttons drawn are: "more", a sound button on tab 0 when the
        // device has sound and an id was parsed, a submit button on tabs 2 and 3, and "return".
        // Tab 1 gets no middle button.
        if (!menuOpen)
        {
            UiImages.drawMoreButton(graphics);

            if (tab != 1)
            {
                if (tab == 0)
                {
                    if (Theme.hasSound)
                    {
                        if ((soundId >= 0))
                            UiImages.drawSoundButton(graphics);
                    }
                }
                else if (tab == 2)
                {
                    UiImages.drawSubmitButton(graphics);
                }
                else if (tab == 3)
                {
                    UiImages.drawSubmitButton(graphics);
                }
            }
            UiImages.drawReturnButton(graphics);
        }

        // An open menu is drawn with menuIndex highlighted, along with submit and return buttons
        // for choosing or closing.
        if (menuOpen)
        {
            UiImages.drawMoreMenu(graphics, getWidth(), getHeight(), menuIndex);        	
            UiImages.drawSubmitButton(graphics);
            UiImages.drawReturnButton(graphics);
        }

        // Runs after every full paint.
        System.gc();
    }

    /**
     * Body-only repaint draws just the detail background.
     */
    public final void paintBody(Graphics graphics)
    {
        UiImages.drawDetailBack(graphics);
    }

    /**
     * 绘制音标和解释
     */
    private void drawList(Graphics graphics, int x, int y)
    {
        // Draws phonetic rows, then explanation rows, as one list scrolled by itemScroll. count is
        // the combined row index: tags come first, then explanation lines. Only rows with count at
        // or after itemScroll are drawn.
        int count = -1;
        int tagSize = 0;
        int maxLine = Theme.detailLines;
        int maxCount = itemScroll + Theme.detailLines;
        for (tagSize = 0; tagSize < tags.size(); tagSize++)
        {
            count++;

            // The tag loop allows count up to itemScroll + detailLines; the explanation loop below
            // stops earlier, at maxCount.
            if (count >= (itemScroll))
            {
                if (count > (itemScroll + Theme.detailLines))
                {
                    break;
                }

                // 只有最后一个音标带发音
                if (tagSize != (tags.size() - 1))
                    PhoneticRenderer.drawPhonetic(graphics, (String) tags.elementAt(tagSize), x, y, -1);
                else
                {
                    PhoneticRenderer.drawPhonetic(graphics, (String) tags.elementAt(tagSize), x, y, soundId);
                }

                y += lineHeight;
            }
        }
        // 没有音标时空出一行
        if (tagSize == 0)
        {
            // With no tags, one blank row stands in for the phonetics. This leaves one row fewer
            // for the explanation and shortens the screen height used for the scrollbar check.
            y += lineHeight;
            maxCount--;
            maxLine--;
        }

        // Explanation rows continue the same count, so with 2 tags and itemScroll 1, the first
        // explanation line has count 2 and is drawn on the second row.
        for (int i = 0; i < explanationLines.size(); i++)
        {
            count++;
            if (count >= (itemScroll))
            {
                if (count >= (maxCount))
                {
                    break;
                }

                graphics.drawString((String) explanationLines.elementAt(i), x, y, Graphics.TOP | Graphics.LEFT);

                y += lineHeight;
            }
        }
        int size = tags.size() + explanationLines.size();

        if (size > maxLine)
        {
            // max is the number of scroll positions. With 12 rows and maxLine 8 it is 5, so
            // itemScroll runs from 0 to 4.
            int max = size - maxLine + 1;
            UiImages.drawScrollBack(graphics);
            int sbwidth = Theme.is128?125:(Theme.is176? 170:233);
            int sbheight = Theme.is128?52:(Theme.is176? 71:99);
            int offset = itemScroll
                    * (UiImages.getScrollBackHeight() - UiImages.getScrollTopHeight() - 20) / max;
            // At the last position the thumb is placed at a fixed per-screen offset instead of the
            // computed one, so it reaches the end of the track.
            if (itemScroll == max - 1)
            {
                offset = Theme.is128? 72:(Theme.is176? 99:151);
            }
            UiImages.drawScrollTop(graphics, sbwidth, sbheight + offset);
        }
    }

    /**
     * Fills a dark-blue bar two pixels wider than the word, 18 pixels high on is128 screens and 20
     * otherwise, then restores the previous colour so the word can be drawn on top.
     */
    private static void drawHighlight(Graphics graphics, int x, int y, String str)
    {
        int backupColor = graphics.getColor();

        graphics.setColor(0x002283);
        if(Theme.is128)
            graphics.fillRect(x, y, Theme.defaultFont.stringWidth(str) + 2, 18);
        else
            graphics.fillRect(x, y, Theme.defaultFont.stringWidth(str) + 2, 20);

        graphics.setColor(backupColor);
    }

    /**
     * Draws the synonym or antonym scrollbar with its thumb proportional to selected / size. The
     * last item pins the thumb to the same per-screen offset used in drawList.
     */
    private void drawScrollbar(Graphics graphics, int size)
    {
        int sbwidth = Theme.is128?125:(Theme.is176? 170:233);
        int sbheight = Theme.is128?52:(Theme.is176? 71:99);
        UiImages.drawScrollBack(graphics);
        int offset = selected
                * (UiImages.getScrollBackHeight() - UiImages.getScrollTopHeight() - 20) / size;
        if (selected == size - 1)
        {
            offset = Theme.is128? 72:(Theme.is176? 99:151);
        }
        UiImages.drawScrollTop(graphics, sbwidth, sbheight + offset);
    }

    /**
     * Handles one input action and returns true when it was consumed. Touch taps are checked
     * first: menu rows, then the three tab labels, then the content area. Key actions follow, as
     * menu navigation if the menu is open or as tab and list navigation if not. size is the row
     * count for the current tab, used by the itemScroll limits below.
     */
    public final boolean handleAction(int action)
    {
        int size = 0;
        switch (tab)
        {
        case 0:
            size = tags.size() + explanationLines.size();
            break;
        case 1:
            size = explanationLines.size();
            break;
        case 2:
            size = synonyms.size();
            break;
        case 3:
            size = antonyms.size();
            break;
        default:
            size = explanationLines.size();
            break;
        }
        // Touch handling applies only when a pointer press is pending and the action is the
        // pointer action; any other action falls through to the key handling.
        if (Theme.pointerPressed)
        {

            // 触屏
            if (action == Theme.pointerAction)
            {
                if (menuOpen)
                {
                    // Taps inside the menu box, x 50 to 188 and y 86 to 163, choose a row: below y
                    // 118 row 0, below 141 row 1, otherwise row 2. Taps outside the box while the
                    // menu is open only repaint.
                    if ((Theme.pointerX > 50 && Theme.pointerX < 188)
                            && (Theme.pointerY > 86 && Theme.pointerY < 163))
                    {
                        int old = menuIndex;
                        if (Theme.pointerY < 86 + 32)
                        {
                            menuIndex = 0;
                        }
                        else if (Theme.pointerY < 86 + 55)
                        {
                            menuIndex = 1;
                        }
                        else if (Theme.pointerY < 86 + 78)
                        {
                            menuIndex = 2;
                        }
                        // 再次点中同一项即执行
                        if (old == menuIndex)
                        {
                            // The first tap on a row only moves the highlight; tapping the row
                            // already highlighted runs it through the FIRE handling.
                            handleAction(Canvas.FIRE);
                            return true;
                        }
                    }
                    refresh();
                    return true;
                }
                else if ((Theme.pointerX > 78 && Theme.pointerX < 151)
                        && (Theme.pointerY > 54 && Theme.pointerY < 83)) // 同义词
                {
                    // A tap on the synonym label in the y band from 54 to 83 is refused when the
                    // tab is locked. It does nothing on tab 2, and falls back to tab 0 when there
                    // are no synonyms.
                    if (state == 1)
                    {
                        return false;
                    }
                    else
                    {
                        if (tab == 2)
                            return true;

                        // Switching to a list tab always starts at its first word.
                        if (synonyms.size() > 0)
                        {
                            tab = 2;
                            selected = 0;
                            scrollTop = 0;
                        }
                        else
                        {
                            tab = 0;
                        }
                        itemScroll = 0;
                        refresh();
                        return true;
                    }

                }
                else if ((Theme.pointerX > 151)
                        && (Theme.pointerY > 54 && Theme.pointerY < 83)) // 反义词
                {
                    if (state == 1)
                    {
                        return false;
                    }
                    else
                    {
                        if (tab == 3)
                            return true;

                        if (antonyms.size() > 0)
                        {
                            tab = 3;
                            selected = 0;
                            scrollTop = 0;
                        }
                        else
                        {
                            tab = 0;
                        }
                        itemScroll = 0;
                        refresh();
                        return true;
                    }
                }
                else if ((Theme.pointerX < 78)
                        && (Theme.pointerY > 54 && Theme.pointerY < 83)) // 解释
                {
                    if (state == 1)
                    {
                        return false;
                    }
                    else
                    {
                        if (tab == 0)
                            return true;

                        tab = 0;
                        selected = 0;
                        scrollTop = 0;

                        itemScroll = 0;
                        refresh();
                        return true;
                    }
                }
                else if (Theme.pointerY > 83 && Theme.pointerY < 283) // 内容区
                {
                    // Finds how many rows away from the highlighted row the tap is, in half-rows.
                    // With lineHeight 20, a tap 25 pixels below the middle of the highlighted row
                    // gives dn 2 and n 1, so the selection moves down one word. A tap within 10
                    // pixels gives n 0.
                    int y = highlightY + lineHeight / 2;
                    int motionDy = Theme.pointerY - y;
                    // 按半行计算点击位置离选中词条的距离
                    int dn = 0;
                    if (motionDy > 0)
                        dn = motionDy / (lineHeight / 2);
                    else
                        dn = ( -motionDy) / (lineHeight / 2);
                    int n = (dn + 1) / 2;
                    // A tap on the highlighted word works like FIRE: a lookup on tabs 2 and 3,
                    // playback on tab 0.
                    if (n == 0) // 点中选中的词条
                    {
                        handleAction(Canvas.FIRE);
                        return true;
                    }
                    if (motionDy > 0) // 向下
                    {
                        // Moves the selection n words down, clamped to the last word, and scrolls
                        // scrollTop so that the selection stays within detailLines rows.
                        for (int i = 0; i < n; i++)
                        {
                            if (tab == 2) // 同義詞
                            {
                                selected++;
                                if (selected > synonyms.size() - 1)
                                    selected = synonyms.size() - 1;

                                if ((scrollTop + Theme.detailLines - 1) < selected)
                                    scrollTop++;
                                if (scrollTop > selected)
                                    scrollTop = selected;

                            }
                            else if (tab == 3) // 反義詞
                            {
                                selected++;
                                if (selected > antonyms.size() - 1)
                                    selected = antonyms.size() - 1;

                                if ((scrollTop + Theme.detailLines - 1) < selected)
                                    scrollTop++;
                                if (scrollTop > selected)
                                    scrollTop = selected;
                            }
                        }

                        // One row fewer is visible when the tab is locked or mode 0 has no tags.
                        // This matches the blank row drawList leaves when there are no tags.
                        int showlinecounter = Theme.detailLines;
                        if (state == 1
                                || (state == 0 && tags.size() == 0))
                        {
                            showlinecounter--;
                        }

                        if (itemScroll + size <= showlinecounter)
                        {
                        }
                        else
                        {
                            // One tap scrolls one row, whatever n is. Unlike the DOWN key, which
                            // undoes the step, overrunning the end here wraps itemScroll back to
                            // 0.
                            itemScroll++;
                            if (showlinecounter + itemScroll > size)
                            {
                                itemScroll = 0;
                                refresh();
                                return true;
                            }
                            refresh();
                        }
                    }
                    else if (motionDy < 0) // 向上
                    {
                        for (int i = 0; i < n; i++)
                        {
                            if (tab == 2 || tab == 3) // 同義詞 反義詞
                            {
                                selected--;
                                if (selected < 0)
                                {
                                    selected = 0;
                                    scrollTop = 0;
                                }
                                if (scrollTop > selected)
                                    scrollTop = selected;

                            }
                        }
                        // An upward tap scrolls up one row unless already at the top.
                        if (itemScroll == 0)
                        {
                        }
                        else
                        {
                            itemScroll--;
                            if (itemScroll < 0)
                            {
                                itemScroll = 0;
                                refresh();
                                return true;
                            }
                        }
                    }

                    refresh();
                    return true;
                }
            }
        }
        // Menu keys: UP and DOWN wrap between the three items and return true. FIRE closes the
        // menu, runs the chosen command and then returns false, as do all other keys.
        if (menuOpen)
        {
            switch (action)
            {
            // 上一项

            case Canvas.UP:
            {
                if (menuOpen)
                {
                    menuIndex--;
                    // Moving up from item 0 wraps to item 2; moving down from 2 wraps to 0.
                    if (menuIndex < 0)
                        menuIndex = 2;
                    refresh();
                }
                return true;
            }
            // 下一项

            case Canvas.DOWN:
            {
                if (menuOpen)
                {
                    menuIndex++;
                    if (menuIndex > 2)
                        menuIndex = 0;
                    refresh();
                }
                return true;
            }
            case Canvas.FIRE:
            {
                if (menuOpen)
                {
                    // The menu is closed before the command runs, so the command's own screen
                    // changes are not drawn under an open menu. The command strings are passed
                    // exactly as handleCommand receives them.
                    menuOpen = false;
                    switch (menuIndex)
                    {
                    case 0:
                        this.handleCommand("addBM");
                        break;

                    case 1:
                        this.handleCommand("BM");
                        break;
                    case 2:
                        this.handleCommand("histroy");
                        break;
                    default:
                        return true;
                    }
                }
                refresh();
                break;
            }
            default:
                break;
            }
            return false;
        }
        else
        {
            switch (action)
            {
            // 上

            case Canvas.UP:
            {

                // On list tabs UP moves the selection. It then falls through to the itemScroll
                // step below, which on every tab scrolls one row unless already at the top.
                if (tab == 2 || tab == 3) // 同義詞 反義詞
                {
                    selected--;
                    if (selected < 0)
                    {
                        selected = 0;
                        scrollTop = 0;
                    }
                    if (scrollTop > selected)
                        scrollTop = selected;

                    refresh();

                }
                if (itemScroll == 0)
                    return true;
                else
                {
                    itemScroll--;
                    if (itemScroll < 0)
                    {
                        itemScroll = 0;
                        return true;
                    }
                }
                refresh();
                break;
            }
            // 左

            case Canvas.LEFT:
            {
                // selected and scrollTop are reset even when the locked tab makes the method
                // return false.
                selected = 0;
                scrollTop = 0;
                if (state == 1)
                {
                    return false;
                }
                else
                {
                    // LEFT steps 0 → 3 → 2 → 0, skipping empty lists. On tab 0 with both lists
                    // empty it returns true without repainting.
                    if (tab == 0)
                    {
                        if (antonyms.size() > 0)
                            tab = 3;
                        else if (synonyms.size() > 0)
                            tab = 2;
                        else
                            return true;
                    }
                    else if (tab != 2 && synonyms.size() > 0)
                    {
                        tab = 2;
                    }
                    else
                        tab = 0;
                    itemScroll = 0;
                    refresh();
                    return true;
                }
            }
            // 右

            case Canvas.RIGHT:
            {
                // RIGHT steps the opposite way, 0 → 2 → 3 → 0, skipping empty lists. On tab 0 with
                // both lists empty it returns false.
                selected = 0;
                scrollTop = 0;

                if (state == 1)
                {
                    return false;
                }
                else
                {
                    if (tab == 0)
                    {
                        if (synonyms.size() > 0)
                            tab = 2;
                        else if (antonyms.size() > 0)
                            tab = 3;
                        else
                            return false;
                    }
                    else if (tab == 2)
                    {
                        if (antonyms.size() > 0)
                            tab = 3;
                        else
                            tab = 0;
                    }
                    else
                        tab = 0;

                    itemScroll = 0;

                    refresh();
                    return true;
                }
            }

            // 下

            case Canvas.DOWN:
            {
                // DOWN moves the list selection on tabs 2 and 3, then runs the same itemScroll
                // step for every tab.
                if (tab == 2) // 同義詞
                {
                    selected++;

                    if (selected > synonyms.size() - 1)
                        selected = synonyms.size() - 1;

                    if ((scrollTop + Theme.detailLines - 1) < selected)
                        scrollTop++;

                    if (scrollTop > selected)
                        scrollTop = selected;

                    refresh();
                }
                else if (tab == 3) // 反義詞
                {
                    selected++;

                    if (selected > antonyms.size() - 1)
                        selected = antonyms.size() - 1;

                    if ((scrollTop + Theme.detailLines - 1) < selected)
                        scrollTop++;

                    if (scrollTop > selected)
                        scrollTop = selected;

                    refresh();
                }
                // Same visible-row count as in the touch path, one less when the tab is locked or
                // mode 0 has no tags.
                int showlinecounter = Theme.detailLines;
                if (state == 1
                        || (state == 0 && tags.size() == 0))
                {
                    showlinecounter--;
                }

                if (itemScroll + size <= showlinecounter)
                {
                    return true;
                }
                else
                {
                    // Scrolls one row but undoes the step when the end would pass the last row.
                    // With size 10 and 7 visible rows, itemScroll stops at 3: moving to 4 gives 7
                    // + 4 > 10, so it goes back to 3.
                    itemScroll++;
                    if (showlinecounter + itemScroll > size)
                    {
                        itemScroll--;
                        return true;
                    }
                }
                refresh();
                break;
            }
            // 确认

            case Canvas.FIRE:

            {
                // FIRE does nothing on tab 1, plays sound on tab 0 and looks up the selected word
                // on tabs 2 and 3.
                if (tab == 1)

                {
                }
                else if (tab == 0) // 播放发音
                {
                    if (Theme.hasSound)
                    {
                        // On Symbian, one AMR file holds a group of pronunciations, and the clip's
                        // byte range is read from an offset table. Other devices open one file per
                        // id.
                        if (Theme.hasSymbian)
                        {
                            if ((soundId >= 0 ) && !playing)
                            {
                                playing=true;
                                StringBuffer buffer = new StringBuffer(256);
                                // Each group file covers 200 ids. soundId 4321 gives group 21,
                                // padded to three digits as "/sound/021.amr"; group 5 becomes
                                // "005", and groups of 100 or more are not padded.
                                int A = soundId / 200;
                                buffer.append("/sound/");
                                if(A >= 10 && A < 100){
                                     buffer.append("0");
                                }else if(A < 10){
                                     buffer.append("00");
                                }else if(A >= 100){
                                     buffer.append("");
                                }
                                buffer.append(A);
                                buffer.append(".amr");

                                String strMusic = buffer.toString() ;
                                if(strMusic !=null){
                                	System.out.println("strMusic="+strMusic);
                                    String[] resultvalues = new String[2];
                                    resultvalues[0]="";
                                    resultvalues[1]="";
                                    // Both slots start as empty strings, so if loadSoundInfo fails
                                    // to fill them, parseInt throws below; that happens outside
                                    // the try, with playing already set.
                                    loadSoundInfo(resultvalues);
                                    Theme.counter++;
                                    startOffset=Integer.parseInt(resultvalues[0]);
                                    endOffset = Integer.parseInt(resultvalues[1]);
                                    try
                                    {
                                        if (player != null)
                                            player.close();
                                        
                                        InputStream instream=getClass().getResourceAsStream(strMusic);
                                        byte[] audio = null;
                                        // An end offset of 0, which loadSoundInfo returns for the
                                        // last table entry, reads a fixed 1000 bytes. Otherwise
                                        // the clip length is endOffset - startOffset.
                                        if(endOffset ==0){
                                        	audio = new byte[1000];
                                        }
                                        else
                                            audio = new byte[endOffset-startOffset];

                                        instream.skip(startOffset);
                                        try
                                        {
                                            instream.read(audio,0,audio.length);
                                        }
                                        catch(java.lang.RuntimeException ex)
                                        {
                                            ex.printStackTrace();
                                            playing = false;
                                            return true;
                                        }
                                        finally
                                        {
                                            instream.close();
                                        }
                                        // The clip bytes are copied into memory and the resource
                                        // stream is already closed, so the player reads only this
                                        // buffer.
                                        player = Manager.createPlayer(new ByteArrayInputStream(audio), "audio/amr");
                                        
                                        player.addPlayerListener(this);

                                        if (player != null)
                                        {
                                            try
                                            {

                                                // realize, prefetch and start must run in this
                                                // order. Any failure is rethrown to the outer
                                                // handler, which closes the player and clears
                                                // playing.
                                                player.realize();
                                                player.prefetch();
                                                player.start();
                                                
                                                // The new thread runs run(), the title-scrolling
                                                // loop, which keeps going only while the title is
                                                // too wide and this screen is current.
                                                Thread t=new Thread(this);
                                                 t.start();
                                            }
                                            catch (Exception e)
                                            {
                                            	throw e;
                                             }
                                        }
                                    }
                                    catch (Exception e)
                                    {
                                        // Any failure leaves no player open and allows the next
                                        // FIRE to try again.
                                        if (player != null)
                                        {
                                            player.close();
                                            player = null;
                                        }
                                        playing = false;
                                        System.out.println("异常");
                                    }
                                }
                            }
                        }
                        else
                        {
                            if ((soundId >= 0 ) && !playing)
                            {
                                playing=true;

                                StringBuffer buffer = new StringBuffer(256);
                                // Per-id files sit in a group folder: soundId 4321 gives
                                // "/sound/021/04321.amr". The id is padded to five digits when
                                // below 10000; larger ids keep their own digits.
                                int A = soundId / 200;
                                buffer.append("/sound/");
                                if(A >= 10 && A < 100){
                                     buffer.append("0");
                                }else if(A < 10){
                                     buffer.append("00");
                                }else if(A >= 100){
                                     buffer.append("");
                                }
                                buffer.append(A);
                                buffer.append("/");
                                if(soundId < 10000 ) {
                                     if(soundId >= 1000){
                                          buffer.append("0");
                                     }else if(soundId >= 100){
                                          buffer.append("00");
                                     }else if(soundId >= 10){
                                          buffer.append("000");
                                     }else {
                                          buffer.append("0000");
                                     }
                                }
                                buffer.append(soundId);
                                buffer.append(".amr");

                                String strMusic = buffer.toString() ;
                                if(strMusic !=null){
                                    try
                                    {
                                        if (player != null)
                                            player.close();
                                        // Here the player streams the resource directly, without
                                        // copying it into memory first.
                                        player = Manager.createPlayer(getClass()
                                                .getResourceAsStream(strMusic), "audio/amr");
                                        
                                        player.addPlayerListener(this);

                                        if (player != null)
                                        {
                                            try
                                            {

                                                player.realize();
                                                player.prefetch();
                                                player.start();
                                                
                                                Thread t=new Thread(this);
                                                 t.start();
                                            }
                                            catch (Exception e)
                                            {
                                                throw e;
                                            }
                                        }
                                    }
                                    catch (Exception e)
                                    {
                                        if (player != null)
                                        {
                                            player.close();
                                            player = null;
                                        }
                                        playing = false;
                                        System.out.println("异常");
                                    }
                                }
                            }
                        }
                    }
                }
                else if (tab == 2) // 查询选中的同义词
                {
                    // find runs first so that the dictionary's current entry is the selected word
                    // before containsWord, and then submitQuery, read it.
                    resultView.find((String) synonyms.elementAt(selected));

                    if (dictionary.containsWord((synonyms.elementAt(selected)).toString()))
                        submitQuery(0);
                    else
                        return false;
                }
                else if (tab == 3) // 查询选中的反义词
                {
                    resultView.find((String) antonyms.elementAt(selected));

                    if (dictionary.containsWord((antonyms.elementAt(selected)).toString()))
                        submitQuery(0);
                    else
                        return false;
                }

                break;
            }
            default:
                break;
            }
        }
        return true;
    }

    // 从分段表中读出发音数据的起止位置
    private void loadSoundInfo(String[] resultvalues)
    {
        // Reads the offset table in one read into a fixed-size buffer and decodes it with the
        // platform default charset. It then finds the line for the five-digit soundId and stores
        // its start offset in slot 0. The end offset, taken from the next line, goes in slot 1, or
        // "0" when there is no later newline. Only IOException is caught here.
        byte[] readbuffer = new byte[94569];
        InputStream instream=null;
        try
        {
            instream=getClass().getResourceAsStream("/dict/AMRfenduan.txt");
            instream.read(readbuffer);
        String readStr=new String(readbuffer);

        StringBuffer buffer = new StringBuffer(16);
        // Pads the id to five digits, matching the table keys: 42 becomes "00042".
        if (soundId < 10) {
            buffer.append("0000");
        }else if(soundId < 100){
             buffer.append("000");
        }else if(soundId < 1000){
             buffer.append("00");
        }else if(soundId < 10000){
             buffer.append("0");
        }
        buffer.append(soundId);
        String searchStr=buffer.toString();

        // 编号须在行首
        int i=0;
        // Matches count only at the start of the text or right after a newline, so the id is not
        // matched inside an offset value.
        i=readStr.indexOf(searchStr);
        if(i!=0)
        {
            while(readStr.charAt(i-1)!='\n')
            {
                i=readStr.indexOf(searchStr,i+1);
                continue;
            }
        }

        int j=readStr.indexOf('\n',i);
        // Each line is the five-digit id, one separator character and an offset. For the lines
        // "04321 123456" and "04322 130000", the start offset read is "123456". The next line's
        // offset, "130000", read from j + 7 past the newline, id and separator, is the end offset.
        String beginStr=readStr.substring(i+6, j);
        resultvalues[0]=beginStr;
        int k=readStr.indexOf('\n',j+1);
        // With no newline after the next line, the value "0" is stored, and handleAction then
        // reads a fixed-length clip.
        if (k < 0)
        {
            String endStr="0";
        resultvalues[1]=endStr;
        }
        else
        {
            String endStr=readStr.substring(j+7, k);
            resultvalues[1]=endStr;
        }

        instream.close();

        }
        catch(IOException ex)
        {
            ex.printStackTrace();

        }

    }

    /**
     * Only events from the current player are handled; events from a replaced player are ignored.
     * End of media or a stop at a set time closes the player and clears playing, so FIRE can play
     * again.
     */
    public final void playerUpdate(Player tplayer, String event, Object data)
    {
        if (tplayer == player)
        {
            if (event.equals(PlayerListener.END_OF_MEDIA))

            {
                if (player == null)
                    return;

                player.close();
                player = null;
                playing=false;
            }
            if (event.equals(PlayerListener.STOPPED_AT_TIME))
            {
                if (player == null)
                    return;

                player.close();
                player = null;
                playing=false;
            }
        }

    }

    // 标题过长时滚动显示
    public final void run() {

        // Every 500 ms advances the title start by one character, wrapping to 0 once it reaches
        // length - 2. The loop ends when the word fits the full screen width or this screen is no
        // longer current.
        while(font.stringWidth(labelText)>=getWidth()&&host.isCurrent(this))
        {
            try{
            Thread.sleep(500);
            scrollOffset++;
            if(scrollOffset>=labelText.length()-2)
                scrollOffset=0;

            }
            catch(Exception ex)
            {}
        }

    }

    /**
     * 打开菜单
     */
    public final void onLeftKey()
    {
        // Opening the menu always starts on the first item; if the menu is already open, only the
        // highlight is reset and nothing is repainted.
        menuIndex = 0;

        if(!menuOpen)
        {
            menuOpen = true;
            refresh();
        }
    }

    /**
     * 关闭菜单，菜单未打开时返回
     */
    public final void onRightKey()
    {
        // The right key closes an open menu first; only a second press leaves the screen through
        // the "return" command.
        if(menuOpen)
        {
            menuOpen = false;
            refresh();
        }
        else
            handleCommand("return");
    }

    /**
     * Always returns 0 for this screen.
     */
    public final int getInputMode()
    {
        return 0;
    }

    public final boolean isActive()
    {
        // True while the host shows this screen; run() uses the same check to stop scrolling.
        return host.isCurrent(this);
    }

    public final void refresh()
    {
        // Repaints through the host rather than directly.
        host.refresh();
    }

    /**
     * Asks the host to open the dictionary's current entry. The arguments follow setData's order:
     * type 0, page, index, word, then definitions 0, 1 and 2 as explanation, synonyms and
     * antonyms. The type parameter is not passed on; 0 is always sent.
     */
    private void submitQuery(int type)
    {
        host.onRequest(0,
            dictionary.getPage(), dictionary.getIndex(), dictionary.getCurrent()
                .getText(), dictionary.getDefinition(0), dictionary
                .getDefinition(1), dictionary.getDefinition(2));
    }
}
