/*
 * Builds a receipt as an ordered list of text chunks and images, draws them onto one white bitmap
 * 384 px wide, and sends bitmaps to a native printer library row by row as packed 1-bit data.
 * addText and addImage queue items in ReceiptLines. drawReceipt sums their heights into
 * calculateY, allocates the canvas at that height, then draws each item while moving the drawY
 * cursor down. calculateY and drawY carry over between receipts, so init must be called before
 * starting a new one. The native methods come from the library loaded in the static block.
 */
package com.talveto.app.aclasdriver;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.talveto.app.util.AppLog;

import java.util.ArrayList;
import java.util.List;

public class printer
{
	private Bitmap canvasBitmap;
    private Canvas canvas;
    private Paint mPaint;
    /**
     * Canvas height in pixels: starts at 50 and grows in calculateCanvas, so it must be complete
     * before createCanvas reads it.
     */
    private int calculateY = 50;
    /**
     * Vertical cursor for drawing; text is drawn with its baseline here and images with their top
     * edge here.
     */
    private int drawY = 20;
    /**
     * Receipt width in pixels; it is both the canvas width and the largest image width kept by
     * addImage.
     */
    private final int receiptwide = 384;

    private static final String TAG = "printer";
    private List<Object> ReceiptLines = new ArrayList<>();
   public static final int EPSON_MODE = 0;
	public static final int DOT_MODE = 1;
	public static final int DEFAULT_CONTRAST = 3;
	public static final int Contrast = 3;
	static {
		// Loading happens once, when the class is initialised; if the library is absent, the class
		// fails to load with an UnsatisfiedLinkError.
		System.loadLibrary("AdminPanel");
	}
	public void init()
{
	// Restores the starting height and cursor, otherwise the next receipt's height would be added
	// to this one's.
	calculateY = 50;
	drawY = 20;
	canvasBitmap = null;
	canvas = null;
	mPaint = null;
	ReceiptLines.clear();

}
    public Bitmap getCanvasBitmap()
    {
        return canvasBitmap;
    }
    public List<Object> getReceiptLines()
    {
        return ReceiptLines;
    }

    public void createCanvas()
    {

        // The bitmap is sized from calculateY, so calling this before calculateCanvas yields a
        // canvas only 50 px high.
        canvasBitmap = Bitmap.createBitmap(receiptwide, calculateY, Bitmap.Config.ARGB_8888);
         canvas = new Canvas(canvasBitmap);
        canvas.drawColor(Color.WHITE);

         mPaint = new Paint();
        mPaint.setColor(Color.BLACK);

    }
	public native int Open();
	public native byte[] Read(int cnt);
	public native int Write(byte[] bytes);
	public native int Feed(int mode);
	public native int SetPrintMode(int mode);
	public native int Stop();
	public native int Conitnue();
	public native int SetContrast(int mode);
	public native int GetDotWidth();
	public native void Close();
	public native boolean IsPaperExist();


    public void addText(int maxlength,String text,int textsize,int drawX,boolean isBold)
    {
        AppLog.e("text",text);
        // A text of exactly one space adds nothing, but an empty text still passes and queues one
        // empty line.
        if (text.equalsIgnoreCase(" "))
        {
            return;
        }
        // number of additional lines needed when the text is split into chunks of maxlength
        int lines = (text.length() == 0) ? 0 : (((text.length() != maxlength) && (text.length() % maxlength != 0) ? ((text.length()) / maxlength) : ((text.length() ) / maxlength) - 1)) ;

        // Runs lines + 1 times, each pass emitting one chunk. With maxlength 10: 25 chars gives
        // lines = 2, so chunks of 10, 10 and 5. 20 chars gives lines = 1, so two chunks of 10. A
        // maxlength of 0 throws ArithmeticException in the line above.
        for (int i = 0;i<=lines;i++)
        {
            if (text.length() > maxlength)
            {
                // The front maxlength characters become one line and the rest is kept for the next
                // pass; the final pass queues whatever remains.
                String temp = text.substring(0, maxlength);
                text = text.substring(maxlength, text.length());
                ReceiptLines.add(new ReceiptLine(temp, textsize,drawX,isBold));
            }
            else
            {
                ReceiptLines.add(new ReceiptLine(text, textsize,drawX,isBold));
            }
        }
    }
    public void addImage(Bitmap bmImage,int drawX)
    {
        if (bmImage.getWidth() > receiptwide)
        {
             // Only the width is shrunk to 384 and the height is kept, so wide images are squeezed
             // horizontally.
             bmImage = Bitmap.createScaledBitmap(bmImage, receiptwide, bmImage.getHeight(), true);
        }
        ReceiptLines.add(new ReceiptImage(bmImage, drawX));
    }
    /**
     * Adds 10 plus the text size for each text line, and the height plus 30 for each image.
     * Example: starting at 50, one line of size 24 and one image 100 high give 50 + 34 + 130 =
     * 214.
     */
    public void calculateCanvas()
    {
        for (int i = 0; i < ReceiptLines.size(); i++)
        {
            Object obj = ReceiptLines.get(i);
            if (obj instanceof ReceiptLine)
            {
                ReceiptLine line = (ReceiptLine)obj;

                calculateY+=10;
                calculateY+=line.TextSize;
            }
            else if (obj instanceof ReceiptImage)
            {
                ReceiptImage img = (ReceiptImage)obj;
                calculateY = calculateY + img.bmImage.getHeight() + 30;
            }
        }
    }
    /**
     * Lays the collected lines and images out, in their order, on one canvas of the height they
     * need.
     */
    public void drawReceipt()
    {
        // This order matters: the height must be summed before createCanvas allocates the bitmap.
        calculateCanvas();
        createCanvas();
        for (Object line : ReceiptLines)
        {
            if (line instanceof ReceiptLine)
                drawTextOnCanvas((ReceiptLine) line);
            else
                drawBitmapOnCanvas((ReceiptImage) line);
        }
    }
    public class ReceiptLine
    {
        String Text;
        int TextSize;
        int drawX;
        boolean isBold;

        ReceiptLine(String Text,int TextSize,int drawX,boolean isBold)
        {
            this.Text =  Text;
            this.TextSize = TextSize;
            this.drawX = drawX;
            this.isBold = isBold;
        }
    }
    public class ReceiptImage
    {
        Bitmap bmImage;
        int drawX;

        ReceiptImage(Bitmap bmImage,int drawX)
        {
            this.bmImage = bmImage;
            this.drawX = drawX;
        }
    }
    public void drawTextOnCanvas(ReceiptLine line)
    {
        {


            // Steps the cursor 10 plus the text size, as calculateCanvas does, so drawY 20 and
            // size 24 put the baseline at 54.
            drawY+=10;
            if (line.isBold)
                mPaint.setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
            else
                mPaint.setFlags(0);
            mPaint.setTextSize(line.TextSize);
            drawY = drawY + line.TextSize;
            canvas.drawText(line.Text,line.drawX, drawY, mPaint);
        }

    }
    public void drawBitmapOnCanvas(ReceiptImage bitmapLines)
    {

        {


            canvas.drawBitmap(bitmapLines.bmImage, bitmapLines.drawX,drawY,mPaint);
            // The cursor moves only by the image height; the 30 px counted per image in
            // calculateCanvas remains as blank space at the bottom.
            drawY+=bitmapLines.bmImage.getHeight();
        }
    }
    /**
     * Packs each row into (Width + 7) / 8 bytes, 8 pixels per byte with the leftmost pixel in bit
     * 0x80. Only pixels exactly equal to Color.BLACK set a bit, so grey or transparent pixels
     * print blank. Example: a 384 px row becomes 48 bytes, and column 9 sets 0x40 in byte 1. Each
     * row goes to mprinter.Write on its own.
     */
    public void printFunction(Bitmap bitMap, printer mprinter)
    {
        int Height = bitMap.getHeight();
        int Width = bitMap.getWidth();
        byte[] BytePixelsAry = new byte[(Width + 7) / 8];
        // The 8 extra slots let the last group of 8 read past Width without going out of bounds;
        // those slots stay 0, which is not black.
        int[] Pixels= new int[Width + 8];

        for (int RowLoop = 0; RowLoop < Height; RowLoop++){
            bitMap.getPixels(Pixels,0,Width,0,RowLoop,Width, 1);

            for (int ColumnLoop = 0; ColumnLoop < Width; ColumnLoop+=8){
                for (int BitLoop = 0; BitLoop < 8; BitLoop++){
                    if (Pixels[ColumnLoop+BitLoop] == Color.BLACK)
                        BytePixelsAry[ColumnLoop/8] = (byte)(BytePixelsAry[ColumnLoop/8] | 0x80>>BitLoop);
                    else
                        BytePixelsAry[ColumnLoop/8] = (byte)(BytePixelsAry[ColumnLoop/8] & ~(0x80>>BitLoop));
                }
            }
            mprinter.Write(BytePixelsAry);

        }
    }
    /**
     * @param printText text to print and convert
     * @return bitmap for printing
     */
    public Bitmap getBitmapFromText(String printText) {
        AppLog.e(TAG, TAG + "getBitmapFromText()=>" +printText);
        // Each literal "break_line" marker becomes a newline, so StaticLayout starts a new line
        // there.
        printText = printText.replaceAll("break_line", "\n");
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(35.0f);
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        // Wraps at the width returned by the native GetDotWidth, at size 35 with normal alignment
        // and no extra line spacing.
        StaticLayout staticLayout = new StaticLayout(printText, textPaint, GetDotWidth(), Layout.Alignment.ALIGN_NORMAL, 1.f, 0.f, false);
        // The new bitmap starts fully transparent; only the black glyphs drawn onto it count as
        // black in printFunction.
        Bitmap bitmap = Bitmap.createBitmap(staticLayout.getWidth(), staticLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.save();
        staticLayout.draw(canvas);
        canvas.restore();
        return bitmap;
    }
}
