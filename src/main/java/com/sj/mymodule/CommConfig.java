/*
 * Declares an empty public class with no fields or methods.
 */
package com.sj.mymodule;

public class CommConfig {

}
