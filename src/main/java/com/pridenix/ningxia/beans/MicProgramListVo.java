/*
 * Wraps a list of MicProgramBean entries, stored in a field named lanmu but accessed through
 * getPrograms and setPrograms; it does not extend RootVo.
 */
package com.pridenix.ningxia.beans;

import java.util.List;

public class MicProgramListVo {
    
    /**
     * Anything that maps data onto this class by field name sees it as lanmu, whereas code calling
     * the accessors sees it as programs.
     */
    List<MicProgramBean> lanmu;

    public List<MicProgramBean> getPrograms() {
        return lanmu;
    }

    public void setPrograms(List<MicProgramBean> programs) {
        this.lanmu = programs;
    }
    
    

}
