import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Text drawn from one image strip. Glyph i of the chars string starts at the sum of the widths
 * before it, is widths[i] wide and as tall as the strip; spacing is added between glyphs.
 */
public final class BitmapFont {

   private Image strip;
   private String chars;
   private int[] widths;
   private int[] offsets;
   private int spacing;
   /**
    * Recoloured strips by RGB colour, so each colour is built once.
    */
   private Hashtable colouredStrips = new Hashtable();

   public BitmapFont(Image strip, String chars, int[] widths, int spacing) {
      this.strip = strip;
      this.chars = chars;
      this.widths = widths;
      this.spacing = spacing;
      this.offsets = new int[widths.length];
      for(int index = 1; index < widths.length; ++index) {
         this.offsets[index] = this.offsets[index - 1] + widths[index - 1];
      }
   }

   /**
    * Draws the text with every non-transparent glyph pixel in color, an RGB value such as
    * 0xFFFF00.
    */
   public void drawText(Graphics g, String text, int x, int y, int anchor, int color) {
      Integer key = new Integer(color);
      Image coloured = (Image)this.colouredStrips.get(key);
      if(coloured == null) {
         int width = this.strip.getWidth();
         int height = this.strip.getHeight();
         int[] pixels = new int[width * height];
         this.strip.getRGB(pixels, 0, width, 0, 0, width, height);
         for(int index = 0; index < pixels.length; ++index) {
            if((pixels[index] & 0xff000000) != 0) {
               pixels[index] = pixels[index] & 0xff000000 | color & 0xffffff;
            }
         }

         coloured = Image.createRGBImage(pixels, width, height, true);
         this.colouredStrips.put(key, coloured);
      }

      this.draw(g, coloured, text, x, y, anchor);
   }

   /**
    * Draws the text in the strip's own colours.
    */
   public void drawLabel(Graphics g, String text, int x, int y, int anchor) {
      this.draw(g, this.strip, text, x, y, anchor);
   }

   private void draw(Graphics g, Image image, String text, int x, int y, int anchor) {
      int textWidth = 0;
      for(int index = 0; index < text.length(); ++index) {
         int glyph = this.chars.indexOf(text.charAt(index));
         if(glyph >= 0) {
            textWidth += this.widths[glyph] + this.spacing;
         }
      }

      if(textWidth > 0) {
         textWidth -= this.spacing;
      }

      int height = image.getHeight();
      if((anchor & Graphics.HCENTER) != 0) {
         x -= textWidth / 2;
      } else if((anchor & Graphics.RIGHT) != 0) {
         x -= textWidth;
      }

      if((anchor & Graphics.VCENTER) != 0) {
         y -= height / 2;
      } else if((anchor & (Graphics.BOTTOM | Graphics.BASELINE)) != 0) {
         y -= height;
      }

      for(int index = 0; index < text.length(); ++index) {
         int glyph = this.chars.indexOf(text.charAt(index));
         if(glyph >= 0) {
            g.drawRegion(image, this.offsets[glyph], 0, this.widths[glyph], height, Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
            x += this.widths[glyph] + this.spacing;
         }
      }
   }
}
