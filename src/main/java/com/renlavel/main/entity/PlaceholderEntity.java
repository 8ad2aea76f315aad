/*
 * Declares an empty class with no fields or methods.
 */
package com.renlavel.main.entity;

public class PlaceholderEntity {


}
