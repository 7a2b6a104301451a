/*
 * Empty abstract base type for model classes to extend.
 */
package com.zenvalix.base;

public abstract class BaseModel {

}
