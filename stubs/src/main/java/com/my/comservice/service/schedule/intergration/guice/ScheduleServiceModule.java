// Stand-in for the in-house platform (com.my.*): the schedule service module. The program's jobs
// run through QuartzModule, so it binds nothing.
package com.my.comservice.service.schedule.intergration.guice;

import com.google.inject.AbstractModule;

public class ScheduleServiceModule extends AbstractModule {
}
