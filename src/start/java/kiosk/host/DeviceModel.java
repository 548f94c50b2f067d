package kiosk.host;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The device a run starts on (Build.MANUFACTURER and Build.MODEL), set before the app's process
 * starts: e.g. SUNMI V1s for an MK3 with its built-in printer, ACLAS for an MK1/MK2.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface DeviceModel {
    String manufacturer();

    String model();
}
