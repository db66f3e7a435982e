/*
 * Generates random identifiers of a requested length from a 62-symbol alphabet of digits,
 * uppercase and lowercase letters. The static block fills the alphabet once and getId reads it.
 */
package com.velvera.vcplugin.util;

import java.util.Random;

public class IdentitfierUtil {

  /**
   * Slots 0–9 hold digits, 10–35 hold A–Z and 36–61 hold a–z; getId draws from every slot, so each
   * must be filled.
   */
  private static String[] chars = new String[62];

  static {
    chars[0] = "0";
    chars[1] = "1";
    chars[2] = "2";
    chars[3] = "3";
    chars[4] = "4";
    chars[5] = "5";
    chars[6] = "6";
    chars[7] = "7";
    chars[8] = "8";
    chars[9] = "9";
    chars[10] = "A";
    chars[11] = "B";
    chars[12] = "C";
    chars[13] = "D";
    chars[14] = "E";
    chars[15] = "F";
    chars[16] = "G";
    chars[17] = "H";
    chars[18] = "I";
    chars[19] = "J";
    chars[20] = "K";
    chars[21] = "L";
    chars[22] = "M";
    chars[23] = "N";
    chars[24] = "O";
    chars[25] = "P";
    chars[26] = "Q";
    chars[27] = "R";
    chars[28] = "S";
    chars[29] = "T";
    chars[30] = "U";
    chars[31] = "V";
    chars[32] = "W";
    chars[33] = "X";
    chars[34] = "Y";
    chars[35] = "Z";
    chars[36] = "a";
    chars[37] = "b";
    chars[38] = "c";
    chars[39] = "d";
    chars[40] = "e";
    chars[41] = "f";
    chars[42] = "g";
    chars[43] = "h";
    chars[44] = "i";
    chars[45] = "j";
    chars[46] = "k";
    chars[47] = "l";
    chars[48] = "m";
    chars[49] = "n";
    chars[50] = "o";
    chars[51] = "p";
    chars[52] = "q";
    chars[53] = "r";
    chars[54] = "s";
    chars[55] = "t";
    chars[56] = "u";
    chars[57] = "v";
    chars[58] = "w";
    chars[59] = "x";
    chars[60] = "y";
    chars[61] = "z";
  }

  /**
   * Each position draws evenly from the 62 symbols, so getId(8) returns 8 characters with 62^8
   * possible values. A zero or negative digit returns an empty string. A new Random is created on
   * each call.
   */
  public static String getId(int digit) {
    Random rand = new Random();

    StringBuilder id = new StringBuilder();
    for (int x = 1; x <= digit; x++) {
      id.append(chars[rand.nextInt(chars.length)]);
    }
    return id.toString();
  }

}
