/*
 * Generates a four-character image captcha and checks input against it. createBitmap picks a new
 * code, stores it in the shared singleton and paints it with random colors, offsets and noise
 * lines. getCode and isRight read that stored code until the next createBitmap call replaces it.
 */
package com.zenbelor.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 登录图形验证码：随机生成 4 位字母数字画到 Bitmap 上，保留生成的码供比对（不区分大小写）
 */
public class CodeUtils {

    /**
     * 54 symbols: digits 2 to 9 plus letters in both cases, so 0, 1, i, l, o, I, L and O never
     * appear.
     */
    private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKMNPQRSTUVWXYZ".toCharArray();
    private static final int CODE_LENGTH = 4;
    private static final int WIDTH = 200;
    private static final int HEIGHT = 80;
    private static final int LINE_COUNT = 4;

    private static CodeUtils instance;
    private final Random random = new Random();
    /**
     * Null until the first createBitmap call, so isRight returns false before any image has been
     * made.
     */
    private String code;

    public static synchronized CodeUtils getInstance() {
        if (instance == null) {
            instance = new CodeUtils();
        }
        return instance;
    }

    /**
     * 生成新的验证码并返回其图片
     */
    public Bitmap createBitmap() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            builder.append(CHARS[random.nextInt(CHARS.length)]);
        }
        code = builder.toString();

        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(240, 240, 240));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(HEIGHT * 0.6f);
        paint.setFakeBoldText(true);
        // step is 200 / 5 = 40, so character i starts at 40*i + 20 plus 0 to 9 px, e.g. the last
        // one at x 140 to 149, with its baseline between 51 and 60.
        int step = WIDTH / (CODE_LENGTH + 1);
        for (int i = 0; i < CODE_LENGTH; i++) {
            paint.setColor(randomColor());
            canvas.drawText(String.valueOf(code.charAt(i)), step * i + step / 2f + random.nextInt(10),
                    HEIGHT * 0.7f + random.nextInt(10) - 5, paint);
        }
        // 干扰线
        paint.setStrokeWidth(2);
        for (int i = 0; i < LINE_COUNT; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    /**
     * 最近一次生成的验证码
     */
    public String getCode() {
        return code;
    }

    /**
     * 输入与当前验证码是否一致（不区分大小写）
     */
    public boolean isRight(String input) {
        // Input is trimmed and compared ignoring case, e.g. code "aB3k" matches " AB3K ".
        return code != null && input != null && code.equalsIgnoreCase(input.trim());
    }

    private int randomColor() {
        // Each channel stays below 160, darker than the 240 gray background.
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }
}
