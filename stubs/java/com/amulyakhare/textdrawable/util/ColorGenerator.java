// Stand-in for the amulyakhare TextDrawable library's ColorGenerator: picks colours from a palette.
package com.amulyakhare.textdrawable.util;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class ColorGenerator {

    /** Mid-tone material palette: white text stays readable on each. */
    public static final ColorGenerator MATERIAL = new ColorGenerator(Arrays.asList(
            0xffe57373, 0xfff06292, 0xffba68c8, 0xff9575cd, 0xff7986cb, 0xff64b5f6, 0xff4fc3f7,
            0xff4dd0e1, 0xff4db6ac, 0xff81c784, 0xffaed581, 0xffff8a65, 0xffd4e157, 0xffffd54f,
            0xffffb74d, 0xffa1887f, 0xff90a4ae));

    private final List<Integer> colors;
    private final Random random = new Random();

    private ColorGenerator(List<Integer> colors) {
        this.colors = colors;
    }

    public int getRandomColor() {
        return colors.get(random.nextInt(colors.size()));
    }

    /** The same key always gets the same colour. */
    public int getColor(Object key) {
        return colors.get(Math.floorMod(key.hashCode(), colors.size()));
    }
}
