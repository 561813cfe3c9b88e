package me.dm7.barcodescanner.zxing;

public final class R {
   private R() {
   }

   public static final class attr {
      public static final int borderAlpha = 2130903144;
      public static final int borderColor = 2130903145;
      public static final int borderLength = 2130903146;
      public static final int borderWidth = 2130903147;
      public static final int cornerRadius = 2130903299;
      public static final int finderOffset = 2130903436;
      public static final int laserColor = 2130903571;
      public static final int laserEnabled = 2130903572;
      public static final int maskColor = 2130903700;
      public static final int roundedCorner = 2130903887;
      public static final int shouldScaleToFill = 2130903920;
      public static final int squaredFinder = 2130903957;

      private attr() {
      }
   }

   public static final class color {
      public static final int viewfinder_border = 2131034525;
      public static final int viewfinder_laser = 2131034526;
      public static final int viewfinder_mask = 2131034527;

      private color() {
      }
   }

   public static final class integer {
      public static final int viewfinder_border_length = 2131361818;
      public static final int viewfinder_border_width = 2131361819;

      private integer() {
      }
   }

   public static final class styleable {
      public static final int[] BarcodeScannerView = new int[]{2130903144, 2130903145, 2130903146, 2130903147, 2130903299, 2130903436, 2130903571, 2130903572, 2130903700, 2130903887, 2130903920, 2130903957};
      public static final int BarcodeScannerView_borderAlpha = 0;
      public static final int BarcodeScannerView_borderColor = 1;
      public static final int BarcodeScannerView_borderLength = 2;
      public static final int BarcodeScannerView_borderWidth = 3;
      public static final int BarcodeScannerView_cornerRadius = 4;
      public static final int BarcodeScannerView_finderOffset = 5;
      public static final int BarcodeScannerView_laserColor = 6;
      public static final int BarcodeScannerView_laserEnabled = 7;
      public static final int BarcodeScannerView_maskColor = 8;
      public static final int BarcodeScannerView_roundedCorner = 9;
      public static final int BarcodeScannerView_shouldScaleToFill = 10;
      public static final int BarcodeScannerView_squaredFinder = 11;

      private styleable() {
      }
   }
}
