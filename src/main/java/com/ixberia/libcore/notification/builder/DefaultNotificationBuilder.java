/*
 * Concrete NotificationBuilder adding nothing; NotificationHelper.create returns this type.
 */
package com.ixberia.libcore.notification.builder;

public class DefaultNotificationBuilder extends NotificationBuilder {

}
