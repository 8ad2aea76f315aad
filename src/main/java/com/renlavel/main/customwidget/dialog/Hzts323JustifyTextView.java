/*
 * Draws its text itself, line by line, using the line breaks of the TextView's own Layout. Each
 * line except the last, and except any line ending in a newline, is stretched toward the measured
 * view width by adding an even gap after each character. onDraw stores the view width and the
 * running baseline in fields, and drawJustifiedLine reads them, so these fields must be set before
 * each call. A leading two-space indent, or a leading pair of full-width spaces, is drawn as one
 * block with no added gap.
 */
package com.renlavel.main.customwidget.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class Hzts323JustifyTextView extends AppCompatTextView {
    /**
     * Y of the baseline for the line being drawn. onDraw resets it to the text size and advances
     * it by one line height after each line.
     */
    private int baselineY;
    private int viewWidth;
    /**
     * Two ASCII spaces. They are drawn as one piece, and then exactly their length is cut from the
     * line.
     */
    public static final String INDENT = "  ";

    public Hzts323JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    private void drawJustifiedLine(Canvas canvas, int startIndex, String drawableText, float desiredWidth) {
        // 判断是否需要缩进
        boolean shouldIndent = isIndented(startIndex, drawableText);
        // 缩进
        float currentX = 0;
        if (shouldIndent) {
            // 将缩进的部分单独拿出来
            String indent = INDENT;
            canvas.drawText(indent, currentX, baselineY, getPaint());
            float indentWidth = StaticLayout.getDesiredWidth(indent, getPaint());
            currentX += indentWidth;
            // 将缩进的部分去除，再计算不带缩进的文本
            drawableText = drawableText.substring(indent.length());
        }

        // 两端对齐
        int drawableLength = drawableText.length() - 1;
        int k = 0;

        // 对前缀两个空白字符进行特殊处理
        if (drawableText.length() > 2 && drawableText.charAt(0) == '　' && drawableText.charAt(1) == '　') {
            // Two leading U+3000 ideographic spaces are drawn together, and the loop starts after
            // them, so they get no added gap.
            String prefix = drawableText.substring(0, 2);
            float perWidth = StaticLayout.getDesiredWidth(prefix, getPaint());
            canvas.drawText(prefix, currentX, baselineY, getPaint());
            currentX += perWidth;
            k = 2;
        }

        // desiredWidth is the natural width of the whole line, indent included, and the divisor
        // counts the gaps in the text that is left. Example: viewWidth 300, desiredWidth 280 and
        // 11 characters give 20 / 10 = 2 px after each character. With one character left the
        // divisor is zero, and the float result only moves X after that last character.
        float averageSpace = (viewWidth - desiredWidth) / drawableLength;
        for (int i = k; i < drawableText.length(); i++) {
            String currentChar = String.valueOf(drawableText.charAt(i));
            // 获取当前字符的宽度
            float charWidth = StaticLayout.getDesiredWidth(currentChar, getPaint());
            // 绘制字符
            canvas.drawText(currentChar, currentX, baselineY, getPaint());
            currentX += (charWidth + averageSpace); // 平均间距
        }
    }

    private boolean isJustifiable(String text) {
        // A line ending in '\n' closes a paragraph. Such a line, and empty or null text, is drawn
        // unstretched.
        if (text == null || text.length() == 0 || text.charAt(text.length() - 1) == '\n') {
            return false;
        }
        return true;
    }

    private boolean isIndented(int startIndex, String paragraph) {
        // Only two ASCII spaces at the start of a line longer than three characters count as an
        // indent.
        return paragraph.length() > 3 && paragraph.charAt(0) == ' ' && paragraph.charAt(1) == ' ';
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is never called, so only the text drawn here appears. For that reason the
        // colour and drawable state are copied onto the paint by hand.
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        // 视图宽度
        viewWidth = getMeasuredWidth();
        String text = getText().toString();
        int paddingLeft = 0;
        int lineHeight = 0;
        // Positions start at the view's top-left corner, and padding is not read. The first
        // baseline sits one text size below the top.
        baselineY = lineHeight + paddingLeft;
        baselineY += (int) getTextSize();
        Layout layout = getLayout();
        if (layout == null) {
            return;
        }

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Example: ascent -30 and descent 10 give 40. A multiplier of 1.2 and an add of 4 then
        // give 52 px per line.
        int textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
        textHeight = (int) (textHeight * layout.getSpacingMultiplier() + layout.getSpacingAdd());

        for (int i = 0; i < layout.getLineCount(); i++) {
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            float lineWidth = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
            String lineString = text.substring(lineStart, lineEnd);
            // The last line is never justified, so a short final line keeps its natural spacing.
            if (i < layout.getLineCount() - 1) {
                if (isJustifiable(lineString)) {
                    drawJustifiedLine(canvas, lineStart, lineString, lineWidth);
                } else {
                    canvas.drawText(lineString, 0, baselineY, paint);
                }
            } else {
                canvas.drawText(lineString, 0, baselineY, paint);
            }
            baselineY += textHeight;
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
