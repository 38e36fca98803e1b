/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.app.localvocal.bo;

public class PostDataNested {
}
