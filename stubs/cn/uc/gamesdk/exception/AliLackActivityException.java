/*
 * Stand-in for the UC game SDK: thrown when a call that needs an activity gets none.
 */
package cn.uc.gamesdk.exception;

public class AliLackActivityException extends Exception {
    public AliLackActivityException() {
        super("no activity given");
    }
}
