/*
 * Carries an outcome as a value, a success flag and a message, changed through chained calls:
 * success(T) stores the value and sets the flag, and fail(String) stores a message and clears it.
 * Both constructors leave the flag false. VOID is one shared mutable instance.
 */
package com.td.c8hd.model;

public class Result<T> {
    public final static Result VOID = new Result().success(null);

    T result = null;

    String message = "";
    boolean success = false;

    public Result(T result) {

        this.result = result;
    }

    public Result() {

    }

    public Result<T> success(T result) {
        this.result = result;
        this.success = true;
        return this;
    }

    public boolean success() {
        return success;
    }

    public Result<T> fail(String message) {
        this.message = message;
        this.success = false;
        return this;
    }

    public Result<T> message(String message) {
        this.message = message;
        return this;
    }

    public String message() {
        return message;
    }

    public T result() {
        return result;
    }

    @Override
    public String toString() {
        return "message:" + message + ",data:" + result;
    }

}
