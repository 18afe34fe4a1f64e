/*
 * Draws a grid of date cells, five per row, for a whole run of dates. Each cell shows the date
 * number, its paksha name and its weekday, then a day half and a night half. Each half is filled
 * green, red or left clear by whether the chosen bird appears in the green or red table for that
 * weekday and paksha. setData must supply the bird, the starting weekday and the per-date paksha
 * list before the view draws. onDraw stores the canvas in a field that drawCalendar and writeTo
 * use, so those two methods work only during a draw pass.
 */
package com.tellato.astrology.divyapakshi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.View;

import java.util.ArrayList;

/**
 * draws a calendar showing, for each date, the day and night activity of the bird
 */
@SuppressLint("ViewConstructor")
class calendarPlot extends View {

    /**
     * bird is compared against the table entries, and startingWeekDay is the weekday index of the
     * first date; the weekday of date i is startingWeekDay + i taken mod 7.
     */
    int bird, startingWeekDay;
    // paksha of each date: 0 for shukla, 1 for krishna
    ArrayList<Short> paksha;
    /**
     * Holds the canvas only between onDraw setting it and drawCalendar returning; it is null until
     * the first draw.
     */
    Canvas canvas;

    public calendarPlot(Context context) {
        super(context);
    }

    void drawCalendar() {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getResources().getDimension(R.dimen.dp2));
        Paint paint1 = new Paint();
        paint1.setColor(Color.GREEN);
        paint1.setStyle(Paint.Style.FILL);
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(getResources().getDimension(R.dimen.dp10));
        textPaint.setFakeBoldText(true);

        // Pixel sizes come from dimension resources, so the layout scales with screen density.
        int start_x = (int) getResources().getDimension(R.dimen.dp10);
        int start_y = (int) getResources().getDimension(R.dimen.dp10);
        float paddingCol = getResources().getDimension(R.dimen.dp5);
        // Five columns share the screen width after four gaps and a dp10 margin on each side. For
        // example, screenWidth 1080 px with dp5 = 15 px and dp10 = 30 px gives (1080 - 60 - 60) /
        // 5 = 192 px per column.
        int width = (int) ((statics.screenWidth - paddingCol * 4
                - (int) getResources().getDimension(R.dimen.dp10) * 2) / 5.0F);

        // Index 0 is the height of the three text rows; index 1 is the taller day/night row.
        int[] heightArray = new int[]{(int) getResources().getDimension(R.dimen.dp20),
                (int) getResources().getDimension(R.dimen.dp40)};
        Rect rect = new Rect();
        for (int i = 0; i < paksha.size(); i++) {
            // Every fifth date wraps to a new row. The y step is three short rows, one tall row
            // and four gaps, so with 20, 40 and 5 px the next row starts 120 px lower.
            if (i != 0 && i % 5 == 0) {
                start_x = (int) getResources().getDimension(R.dimen.dp10);
                start_y += 3 * heightArray[0] + heightArray[1] + paddingCol * 4;
            }
            rect.set(start_x, start_y, start_x + width, start_y + heightArray[0]);
            canvas.drawRect(rect, paint);
            writeTo((int) (start_x + getResources().getDimension(R.dimen.dp3)),
                    start_y, heightArray[0], "Date: " + String.valueOf(i + 1), textPaint);
            String pakshaName = getResources().getString(R.string.shukla);
            // Only the value 1 is labelled krishna here, while getDayAct and getNightAct treat any
            // value other than 0 as krishna.
            if (paksha.get(i) == 1)
                pakshaName = getResources().getString(R.string.krishna);
            rect.set(start_x, start_y + heightArray[0], start_x + width, start_y + 2 * heightArray[0]);
            canvas.drawRect(rect, paint);
            writeTo((int) (start_x + getResources().getDimension(R.dimen.dp3)),
                    start_y + heightArray[0], heightArray[0], pakshaName, textPaint);
            String day = getResources().getStringArray(R.array.day)[statics.modulus(startingWeekDay + i, 7)];
            rect.set(start_x, start_y + 2 * heightArray[0], start_x + width, start_y + 3 * heightArray[0]);
            canvas.drawRect(rect, paint);
            writeTo((int) (start_x + getResources().getDimension(R.dimen.dp3)),
                    start_y + 2 * heightArray[0], heightArray[0], day, textPaint);
            int dayAct = getDayAct(i);
            if (dayAct == 1)
                paint1.setColor(Color.GREEN);
            else if (dayAct == -1)
                paint1.setColor(Color.RED);
            else
                paint1.setColor(Color.TRANSPARENT);
            // The left half of the tall row is the day half. It is filled first and outlined
            // second, so the black border stays on top of the fill.
            rect.set(start_x, start_y + 3 * heightArray[0], start_x + width / 2, start_y + 3 * heightArray[0] + heightArray[1]);
            canvas.drawRect(rect, paint1);
            canvas.drawRect(rect, paint);
            writeTo((int) (start_x + getResources().getDimension(R.dimen.dp3)),
                    start_y + 3 * heightArray[0], heightArray[1], getResources().getString(R.string.day), textPaint);
            int nightAct = getNightAct(i);
            if (nightAct == 1)
                paint1.setColor(Color.GREEN);
            else if (nightAct == -1)
                paint1.setColor(Color.RED);
            else
                paint1.setColor(Color.TRANSPARENT);
            // The right half starts at width / 2, so with an odd width the two halves differ by
            // one pixel.
            rect.set(start_x + width / 2, start_y + 3 * heightArray[0], start_x + width, start_y + 3 * heightArray[0] + heightArray[1]);
            canvas.drawRect(rect, paint1);
            canvas.drawRect(rect, paint);
            writeTo((int) (start_x + width / 2 + getResources().getDimension(R.dimen.dp3)),
                    start_y + 3 * heightArray[0], heightArray[1], getResources().getString(R.string.night), textPaint);
            // The x position advances by one column plus one gap; row wrapping resets it at the
            // top of the loop.
            start_x += width + paddingCol;
        }
    }

    /**
     * writes text vertically centred in the drawn rectangle
     *
     * @param startX    x starting coords
     * @param startY    y starting coords
     * @param height    height of box
     * @param s         text to be written
     * @param textPaint paint used for the text
     */
    private void writeTo(int startX, int startY, int height, String s, TextPaint textPaint) {
        float textHeight = statics.getTextHeight(s, textPaint);
        // drawText takes y as the baseline, so adding half the box height and half the text height
        // puts the text in the middle vertically. For example, startY 100, height 20 and text
        // height 10 give a baseline of 115.
        int yTextStart = (int) (startY + (height / 2.0F + textHeight / 2.0F));
        canvas.drawText(s, startX, yTextStart, textPaint);
    }

    /**
     * return dayAct
     *
     * @param thithi current index
     * @return 1 for Green, -1 for Red, 0 otherwise
     */
    private short getDayAct(int thithi) {
        // greenBird is tested before redBird, so a bird named in both slots would show green. In
        // these day tables no slot names the same bird twice.
        if (paksha.get(thithi) == 0) {
            // The thithi parameter is the date's position in paksha, so the weekday is found the
            // same way drawCalendar finds it. For example, startingWeekDay 2 and thithi 3 give
            // weekDay 5, where shukla names bird 3 as green and bird 1 as red.
            int weekDay = statics.modulus(startingWeekDay + thithi, 7);
            // Both tables have seven entries, so weekDay must lie in 0 to 6.
            final int[] redBird = new int[]{1, 2, 3, 4, 0, 1, 0};
            final int[] greenBird = new int[]{0, 1, 0, 1, 2, 3, 4};
            if (greenBird[weekDay] == bird)
                return 1;
            else if (redBird[weekDay] == bird)
                return -1;
            else
                return 0;
        } else {
            int weekDay = statics.modulus(startingWeekDay + thithi, 7);
            final int[] redBird = new int[]{2, 1, 0, 4, 3, 4, 3};
            final int[] greenBird = new int[]{3, 4, 3, 2, 1, 0, 4};
            if (greenBird[weekDay] == bird)
                return 1;
            else if (redBird[weekDay] == bird)
                return -1;
            else
                return 0;
        }
    }

    /**
     * returns nightAct
     *
     * @param thithi current index
     * @return 1 for Green, -1 for Red, 0 otherwise
     */
    private short getNightAct(int thithi) {
        // The shukla redBird table here matches the one in getDayAct; only the green table differs
        // between day and night.
        if (paksha.get(thithi) == 0) {
            int weekDay = statics.modulus(startingWeekDay + thithi, 7);
            final int[] redBird = new int[]{1, 2, 3, 4, 0, 1, 0};
            final int[] greenBird = new int[]{2, 3, 2, 3, 4, 0, 1};
            if (greenBird[weekDay] == bird)
                return 1;
            else if (redBird[weekDay] == bird)
                return -1;
            else
                return 0;
        } else {
            // In these tables, slots 5 and 6 name the same bird in redBird and greenBird (4 and
            // 3). Because greenBird is tested first, that bird shows green there.
            int weekDay = statics.modulus(startingWeekDay + thithi, 7);
            final int[] redBird = new int[]{2, 1, 0, 4, 3, 4, 3};
            final int[] greenBird = new int[]{0, 3, 0, 1, 2, 4, 3};
            if (greenBird[weekDay] == bird)
                return 1;
            else if (redBird[weekDay] == bird)
                return -1;
            else
                return 0;
        }
    }

    /**
     * Draws everything on each pass, and Android calls this pass only after the view is laid out.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Must come before drawCalendar, since it and writeTo draw through this field.
        this.canvas = canvas;
        drawCalendar();
    }

    /**
     * Stores the list reference itself, so changes made to it later show up on the next draw;
     * paksha.size() sets how many dates are drawn.
     */
    void setData(int startingWeekDay, int bird, ArrayList<Short> paksha) {
        this.paksha = paksha;
        this.bird = bird;
        this.startingWeekDay = startingWeekDay;
    }
}
