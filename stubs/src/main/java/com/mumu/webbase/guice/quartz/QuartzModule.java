// Stand-in for the in-house platform (com.mumu.*): starts a Quartz scheduler whose jobs the
// injector builds, and schedules the jobs listed in quartz/jobs.properties on the classpath
// (job class name = cron expression).
package com.mumu.webbase.guice.quartz;

import com.google.inject.AbstractModule;
import com.google.inject.Injector;
import com.google.inject.Singleton;
import java.io.InputStream;
import java.util.Properties;
import org.quartz.CronScheduleBuilder;
import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.Scheduler;
import org.quartz.TriggerBuilder;
import org.quartz.impl.StdSchedulerFactory;

public class QuartzModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(Scheduler.class).toProvider(SchedulerStarter.class).asEagerSingleton();
    }

    @Singleton
    static class SchedulerStarter implements com.google.inject.Provider<Scheduler> {
        private final Scheduler _scheduler;

        @com.google.inject.Inject
        SchedulerStarter(Injector injector) throws Exception {
            Properties conf = new Properties();
            conf.setProperty("org.quartz.scheduler.instanceName", "mwsp");
            conf.setProperty("org.quartz.threadPool.threadCount", "2");
            conf.setProperty("org.quartz.threadPool.makeThreadsDaemons", "true");
            conf.setProperty("org.quartz.scheduler.makeSchedulerThreadDaemon", "true");
            conf.setProperty("org.quartz.jobStore.class", "org.quartz.simpl.RAMJobStore");
            conf.setProperty("org.quartz.scheduler.skipUpdateCheck", "true");
            _scheduler = new StdSchedulerFactory(conf).getScheduler();
            _scheduler.setJobFactory((bundle, scheduler) -> injector.getInstance(bundle.getJobDetail().getJobClass()));
            Properties jobs = new Properties();
            try (InputStream in = QuartzModule.class.getClassLoader().getResourceAsStream("quartz/jobs.properties")) {
                jobs.load(in);
            }
            for (String name : jobs.stringPropertyNames()) {
                Class<? extends Job> cls = Class.forName(name).asSubclass(Job.class);
                _scheduler.scheduleJob(JobBuilder.newJob(cls).withIdentity(cls.getSimpleName()).build(),
                        TriggerBuilder.newTrigger().withSchedule(CronScheduleBuilder.cronSchedule(jobs.getProperty(name)))
                                .build());
            }
            _scheduler.start();
        }

        @Override
        public Scheduler get() {
            return _scheduler;
        }
    }
}
