/*
 * Declares an empty DetectService subclass, which KiwiApplication registers as the emulator
 * service.
 */
package com.meltaro.fox.app;

import com.bee.beeprobe.service.DetectService;

public class KiwiService extends DetectService {
}
