package com.selsatra.model_operation.entity.refferral;

import java.util.List;

/**
 * A doctor (or a department without a doctor) with schedule time slices.
 */
public class RefferralDoctorListDto {

    private String doctor_code;
    private String doctor_name;
    private String dept_code;
    private String dept_name;
    private String clinic_label;
    private List<RefferralDoctorTimesDTO> time_frames;

    public String getDoctor_code() {
        return doctor_code;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public String getDept_code() {
        return dept_code;
    }

    public String getDept_name() {
        return dept_name;
    }

    public String getClinic_label() {
        return clinic_label;
    }

    public List<RefferralDoctorTimesDTO> getTime_frames() {
        return time_frames;
    }

    /**
     * One time slice of a schedule day: the number of places left and whether the clinic is halted (0 open).
     */
    public static class RefferralDoctorTimesDTO {

        private String reg_date;
        private String time_slice;
        private String reg_type;
        private int leave_count;
        private int is_halt;

        public String getReg_date() {
            return reg_date;
        }

        public String getTime_slice() {
            return time_slice;
        }

        public String getReg_type() {
            return reg_type;
        }

        public int getLeave_count() {
            return leave_count;
        }

        public int getIs_halt() {
            return is_halt;
        }
    }
}
