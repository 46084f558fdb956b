/*
 * Numbers each kind of token the scheduler description language can produce and names the lexical
 * states. tokenImage gives a printable form for every kind, indexed by that number.
 */
package VelbeDor.Gerador;

public interface InterpretadorConstants {

  /**
   * Kinds are positions in tokenImage: 0 is end of input, 1 to 18 are keywords, and 19 to 36 are
   * bracketed placeholders such as [TD] and [CT].
   */
  int EOF = 0;
  int SCHEDULER = 1;
  int STATIC = 2;
  int DYNAMIC = 3;
  int TASK = 4;
  int ENTRY = 5;
  int DISPACTH = 6;
  int COMPLETED = 7;
  int TIME = 8;
  int INTERVAL = 9;
  int RANDOM = 10;
  int MONOPROCESSOR = 11;
  int FIFO = 12;
  int INCREASINGORDER = 13;
  int DECREASINGORDER = 14;
  int RESOURCE = 15;
  int RESTRICT = 16;
  int TASKPER = 17;
  int USER = 18;
  int tDeadline = 19;
  int tLoad = 20;
  int tExecutedLoad = 21;
  int tRemainingLoad = 22;
  int tRelativeDeadline = 23;
  int tPeriod = 24;
  int currentTime = 25;
  int tTempSubm = 26;
  int rLoad = 27;
  int rRemainingLoad = 28;
  int rExecutedLoad = 29;
  int rDeadline = 30;
  int rRelativeDeadline = 31;
  int rPeriod = 32;
  int rCurrentTime = 33;
  int rtamComuTar = 34;
  int numTarExec = 35;
  int mflopProce = 36;
  /**
   * Kinds 37 to 42 are the arithmetic operators and parentheses; 43 to 45 are the number and name
   * tokens.
   */
  int mult = 37;
  int div = 38;
  int sub = 39;
  int add = 40;
  int lparen = 41;
  int rparen = 42;
  int inteiro = 43;
  int real = 44;
  int nome = 45;
  /**
   * Kinds 46 to 56 (whitespace, comment delimiters and three unnamed kinds) have no constant here,
   * hence the jump to 57.
   */
  int invalido = 57;

  /**
   * Lexical states are numbered apart from token kinds, so DEFAULT and EOF share the value 0.
   */
  int DEFAULT = 0;
  int multilinecoment = 1;
  int singlelinecoment = 2;

  /**
   * Has 61 entries. The last three, kinds 58 to 60 for ':', '[' and ']', have no named constant.
   */
  String[] tokenImage = {
    "<EOF>",
    "\"SCHEDULER\"",
    "\"STATIC\"",
    "\"DYNAMIC\"",
    "\"TASK\"",
    "\"ENTRY\"",
    "\"DISPACTH\"",
    "\"COMPLETED\"",
    "\"TIME\"",
    "\"INTERVAL\"",
    "\"RANDOM\"",
    "\"MONOPROCESSOR\"",
    "\"FIFO\"",
    "\"INCREASINGORDER\"",
    "\"DECREASINGORDER\"",
    "\"RESOURCE\"",
    "\"RESTRICT\"",
    "\"TASKPER\"",
    "\"USER\"",
    "\"[TD]\"",
    "\"[TL]\"",
    "\"[TEL]\"",
    "\"[TRL]\"",
    "\"[TRD]\"",
    "\"[TP]\"",
    "\"[CT]\"",
    "\"[TCR]\"",
    "\"[RTL]\"",
    "\"[RTRL]\"",
    "\"[RTEL]\"",
    "\"[RTD]\"",
    "\"[RTRD]\"",
    "\"[RTP]\"",
    "\"[RCT]\"",
    "\"[TCMT]\"",
    "\"[NTE]\"",
    "\"[MFE]\"",
    "\"*\"",
    "\"/\"",
    "\"-\"",
    "\"+\"",
    "\"(\"",
    "\")\"",
    "<inteiro>",
    "<real>",
    "<nome>",
    "\" \"",
    "\"\\t\"",
    "\"\\n\"",
    "\"\\r\"",
    "\"\\f\"",
    "\"*/\"",
    "<token of kind 52>",
    "<token of kind 53>",
    "<token of kind 54>",
    "\"/*\"",
    "\"//\"",
    "<invalido>",
    "\":\"",
    "\"[\"",
    "\"]\"",
  };

}
